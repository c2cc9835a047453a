package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Analog flow: the roadside screen says what is accepted, the terms are read and accepted
 * (the acceptance is stored for the user on the server), and the call button dials the roadside
 * number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class RoadsideAnalogTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED.replace("\"roadside_assistance_terms_acceptance\", \"Value\": \"accepted\"", "\"roadside_assistance_terms_acceptance\", \"Value\": \"declined\""))

    @Test
    fun acceptTheTermsThenCallForHelp() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        shadowOf(standIn.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(standIn.app).grantPermissions(Manifest.permission.CALL_PHONE)
        // The intent the Services screen builds for the analog flow while the terms are not accepted.
        driver.launch(RoadsideAssistanceActivity.newRoadsideAssistanceIntent(standIn.app, "v1", "1HGCM82633A004352", false, true))
        assertTrue(driver.screen().any { it.contains("Tick the box to accept the terms") })
        driver.tap("check_tos")
        assertEquals("TermsActivity", driver.current?.javaClass?.simpleName)
        driver.scroll("webview")
        driver.tap("btn_accept")

        // Accepted: stored for the user on the server, and the call button dials the roadside number.
        assertTrue(Regex("\"Key\":\"roadside_assistance_terms_acceptance\",\"Value\":\"accepted\"")
            .containsMatchIn(standIn.state()))
        driver.tap("btn_action")
        val call = driver.external.last()
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:" + standIn.app.getString(io.moj.mobile.android.motion.R.string.roadside_assistance_analog_phone_number), call.dataString)
        driver.closeAll()
    }
}
