/*
 * Signs in against START_SEED, turns the first-time flag off, opens TireActivity for v1 and
 * follows its help menu to TireSizingActivity and back. FirstScanCompletedActivity is then
 * launched directly instead of through a scan, and the preference it should clear is read back
 * afterwards.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.preferences.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tire screen's Help opens the tire size guide; the first-scan screen (which the scan
 * screen opens after a first scan) explains the next steps and is shown only once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class TireSizingTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun helpOpensTheSizeGuideAndTheFirstScanScreenShowsOnce() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        // The flag is cleared before the launch, so the tire screen opens with its menu rather
        // than its first-time content.
        Preference.TIRE_SCAN_IS_FIRST_TIME_OPENED.setValue(standIn.app, false)
        driver.launch(TireActivity.newIntent(standIn.app, "v1"))
        driver.tap("help_menu_item")
        assertNotNull(driver.awaitActivity("TireSizingActivity"))
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Tire size", "R15: a radial tire for a 15-inch rim")))
        // Back must land on TireActivity, which shows the guide was opened on top of it and did
        // not replace it.
        driver.back()
        assertEquals("TireActivity", driver.current?.javaClass?.simpleName)

        driver.launch(FirstScanCompletedActivity.newIntent(standIn.app))
        assertTrue(driver.screen().containsAll(listOf("First scan done!", "Next steps")))
        // The read uses true as its default, so the check passes only if the screen itself stored
        // false.
        assertEquals(false, Preference.SHOW_FIRST_TIRE_SCAN_COMPLETED_SCREEN.getBooleanValue(standIn.app, true))
        driver.closeAll()
    }
}
