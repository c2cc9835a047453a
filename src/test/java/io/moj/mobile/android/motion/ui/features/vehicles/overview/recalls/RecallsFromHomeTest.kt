/*
 * The test drives the Recalls tile twice. It first checks the rows of Blue car's list one by one,
 * then switches to Red car and expects the empty text. SEED is built from HEALTH_SEED by plain
 * string replacement. If the replaced fragments are not spelled exactly as this test expects, the
 * seed goes through unchanged and the test fails on data rather than code.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.recalls

import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.row
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.ui.home.HomeDashboardTest
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Recalls tile of Home lists the recalls the server's VIN lookup gives for the
 * selected vehicle's VIN, newest first; a vehicle without a VIN shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class RecallsFromHomeTest {

    @get:Rule
    val standIn = StandInServerRule(SEED)

    @Test
    fun recallsTileListsTheVinsRecallsAndAVehicleWithoutVinHasNone() {
        val driver = HomeDashboardTest.homeWithVehicle()
        HomeDashboardTest.tapTile(driver, "Recalls")
        driver.awaitActivity("SettingsActivity")
        // This waits for the newer recall's summary, which is read from row 0 below.
        driver.settle(5000) { "Brake hose may crack" in driver.screen() }
        val list = driver.current!!.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(2, list.adapter!!.itemCount)
        // Row 0 is Front brake hose (notified 2026-06-10) and row 1 Airbag inflator (2025-03-01),
        // so the list is sorted by OwnerNotificationDate, descending.
        assertTrue("newest first", texts(list.row(0)).containsAll(listOf("Front brake hose", "Brake hose may crack")))
        assertTrue(texts(list.row(1)).toString(), texts(list.row(1)).containsAll(listOf("Airbag inflator", "Inflator may rupture")))
        // The empty-state text must not show alongside a filled list.
        assertFalse(driver.screen().toString(), "No recalls found." in driver.screen())

        // Back returns to Home, where the vehicle selector lives.
        driver.back()
        driver.tap("btn_selector")
        driver.tap("Red car")
        // This waits for a text the test expects on Home once Red car is selected, so the tile is
        // tapped for the right vehicle.
        driver.settle(3000) { "2329 West Mall" in driver.screen() }
        HomeDashboardTest.tapTile(driver, "Recalls")
        driver.awaitActivity("SettingsActivity")
        driver.settle(2000) { "No recalls found." in driver.screen() }
        assertTrue(driver.screen().toString(), "No recalls found." in driver.screen())
        driver.closeAll()
    }

    companion object {
        /** Home's seed with two recalls in Blue car's VIN details, and Red car without a VIN. */
        val SEED = HomeDashboardTest.HEALTH_SEED
            .replace("\"Name\": \"Blue car\",", "\"Name\": \"Blue car\", \"VinDetails\": {\"Vin\": \"1HGCM82633A004352\", \"Make\": \"Honda\", \"Recalls\": [" +
                "{\"Title\": \"Airbag inflator\", \"OwnerNotificationDate\": \"2025-03-01\", \"RecalledComponentId\": \"AIR BAGS\", \"DefectSummary\": \"Inflator may rupture\", \"CorrectiveAction\": \"Replace the inflator\"}," +
                "{\"Title\": \"Front brake hose\", \"OwnerNotificationDate\": \"2026-06-10\", \"RecalledComponentId\": \"BRAKES\", \"DefectSummary\": \"Brake hose may crack\", \"CorrectiveAction\": \"Replace the hose\"}]},")
            .replace("\"Vin\": \"2T1BURHE0JC074321\", ", "")
    }
}
