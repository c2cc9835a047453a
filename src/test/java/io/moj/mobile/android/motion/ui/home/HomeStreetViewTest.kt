package io.moj.mobile.android.motion.ui.home

import android.graphics.Rect
import com.google.android.gms.maps.StreetViewPanoramaView
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.mobile.android.motion.ui.home.HomeDashboardTest.Companion.homeWithVehicle
import io.moj.motion.base.map.streetview.StreetViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Home's Street View button (shown, as the app's flag turns it on) opens Street View at the
 * selected car's last position, titled with its name, once the car's panel is lowered; the panorama
 * is drawn by the maps host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class HomeStreetViewTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun streetViewButtonOpensStreetViewAtTheSelectedCar() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        // Home opens with the car's panel up; the map's buttons show once the person lowers it.
        driver.settle(5000) { driver.find("fab_street_view") == null }
        assertNull(driver.find("fab_street_view"))
        driver.tap("container_collapsed_view")
        driver.settle(2000) { driver.find("fab_street_view") != null }
        assertNotNull("the Street View button is shown", driver.find("fab_street_view"))

        driver.tap("fab_street_view")
        val streetView = driver.awaitActivity("StreetViewActivity")!!
        val at = streetView.intent.getParcelableExtra<LatLng>("EXTRA_DATA_LOCATION")!!
        assertEquals(49.2827, at.latitude, 1e-4)
        assertEquals(-123.1207, at.longitude, 1e-4)
        assertTrue(driver.screen().toString(), "Blue car" in driver.screen())
        assertNotNull(streetView.findViewById<StreetViewPanoramaView>(io.moj.motion.base.R.id.panoramaView))
        driver.closeAll()
    }

    @Test
    fun streetViewButtonShowsAgainAfterATileScreenAndACarSwitch() {
        val driver = homeWithVehicle()
        driver.tap("Diagnostics")
        driver.awaitActivity("SettingsActivity")
        driver.back()
        driver.awaitActivity("HomeActivity")
        assertTrue("after a tile's screen", streetViewShownOnceLowered(driver))

        driver.tap("btn_selector")
        driver.tap("Red car")
        driver.settle(3000) { "2329 West Mall" in driver.screen() }
        assertTrue("after a car switch", streetViewShownOnceLowered(driver))
        driver.closeAll()
    }

    @Test
    fun streetViewKeepsItsTitleWhenRecreated() {
        val controller = Robolectric.buildActivity(StreetViewActivity::class.java,
            StreetViewActivity.newIntent(standIn.app, LatLng(49.2827, -123.1207), 0f, "Blue car")).setup()
        // As after a configuration change: the screen is built again from its saved state.
        controller.recreate()
        val shown = texts(controller.get().window.decorView)
        assertTrue(shown.toString(), "Blue car" in shown)
    }

    /** Lowers the car's panel and tells whether the Street View button is then seen (not shrunk away). */
    private fun streetViewShownOnceLowered(driver: AppDriver): Boolean {
        driver.tap("container_collapsed_view")
        val seen = { Rect().let { driver.find("fab_street_view")?.getGlobalVisibleRect(it) == true && !it.isEmpty } }
        driver.settle(2000, seen)
        return seen()
    }
}
