package io.moj.mobile.android.motion.ui.home.navdrawer

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 50: the drawer's custom link (the one the app implements) opens its page in the app's web
 * view for the selected car's device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class CustomLinkTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun customLinkOpensThePageOfTheSelectedCarsDevice() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.settle(3000) { "800 Robson St" in driver.screen().joinToString() }
        // The link is at the foot of the drawer's list; the person scrolls down to it.
        driver.drawerEnd()
        driver.settle(1000) { driver.find("Device page") != null }
        driver.tap("Device page")
        val page = driver.awaitActivity("WebViewActivity")!!
        assertEquals("https://www.example.com/custom?imei=359486067123456", page.intent.getStringExtra("EXTRA_URL"))
        assertEquals("Device page", page.intent.getStringExtra("EXTRA_TITLE"))
        driver.closeAll()
    }
}
