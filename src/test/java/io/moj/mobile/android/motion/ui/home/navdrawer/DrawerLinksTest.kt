package io.moj.mobile.android.motion.ui.home.navdrawer

import android.content.Intent
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The drawer's information items open their screens (Alexa, information, data
 * privacy in the app's web view), third-party apps goes to the browser, help and feedback goes
 * to the support chat, Browse FAQ to the help center, and the custom link to the car's device page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class DrawerLinksTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun eachInformationItemOpensItsScreenOrPage() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        mapOf("Alexa" to "AlexaInfoActivity", "Information" to "InfoActivity", "Data privacy" to "WebViewActivity").forEach { (item, screen) ->
            driver.drawer(item)
            assertEquals(item, screen, driver.awaitActivity(screen)?.javaClass?.simpleName)
            if (screen == "WebViewActivity") assertEquals("https://www.example.com/menu_data_privacy_url", driver.current!!.intent.getStringExtra("EXTRA_URL"))
            driver.back()
            driver.awaitActivity("HomeActivity")
        }

        driver.drawer("Third party apps")
        assertEquals(Intent.ACTION_VIEW, driver.external.last().action)
        assertEquals("https://www.example.com/menu_third_party_apps_url", driver.external.last().dataString)

        driver.drawer("Help")
        assertEquals("help opens the chat stand-in's screen", "MessagingActivity", driver.awaitActivity("MessagingActivity")?.javaClass?.simpleName)
        driver.back()
        driver.awaitActivity("HomeActivity")

        driver.drawer("Browse FAQ")
        assertEquals("the FAQ opens the help center set up at start", "HelpCenterActivity", driver.awaitActivity("HelpCenterActivity")?.javaClass?.simpleName)
        driver.back()
        driver.awaitActivity("HomeActivity")

        // The custom link the app implements is at the foot of the list; it opens the selected car's device page.
        driver.drawer()
        repeat(2) { driver.scroll("container_nav") }
        driver.tap("Device page")
        val page = driver.awaitActivity("WebViewActivity")!!
        assertEquals("https://www.example.com/custom?imei=359486067123456", page.intent.getStringExtra("EXTRA_URL"))
        assertEquals("Device page", page.intent.getStringExtra("EXTRA_TITLE"))
        driver.closeAll()
    }
}
