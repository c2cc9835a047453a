package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import com.google.gson.JsonObject
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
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
 * Digital flow: after the terms, the plan's credits let a lockout be requested; the vehicle
 * information and the summary refuse a too-short phone and an empty name, and the request the server
 * files is the one the person confirmed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class RoadsideRequestFlowTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED
        .replace("\"Name\": \"Blue car\",", "\"Name\": \"Blue car\", \"VinDetails\": {\"Make\": \"Honda\", \"Model\": \"Accord\", \"Year\": 2003},")
        .replace("\"roadside_assistance_terms_acceptance\", \"Value\": \"accepted\"", "\"roadside_assistance_terms_acceptance\", \"Value\": \"declined\""),
        """"credits": [{"_key": "m1", "creditsAvailable": 2, "status": "ACTIVE"}]""")

    @Test
    fun requestALockout() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        // The roadside screen as Services opens it while its terms are not accepted.
        driver.launch(RoadsideAssistanceActivity.newRoadsideAssistanceIntent(standIn.app, "v1", VIN, false, false))
        driver.tap("check_tos")
        driver.scroll("webview")
        driver.tap("btn_accept")
        driver.settle(6000) { driver.find("btn_lockout_roadside") != null }
        driver.tap("btn_lockout_roadside")
        driver.tap("option_one")
        driver.settle(3000) { driver.find("Mobile phone") != null }

        // Vehicle information: a too-short phone is not taken; Next waits for the phone and the colour.
        driver.tap("Mobile phone")
        driver.type("edit", "12")
        driver.tap("Save")
        assertFalse(driver.find("next")!!.isEnabled)
        driver.tap("Mobile phone")
        driver.type("edit", "6045550123")
        driver.tap("Save")
        driver.scroll("recyclerView")
        driver.tap("Color")
        driver.tap("Silver")
        driver.tap("next")
        driver.settle(3000) { driver.find("send_request") != null }
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Confirm lockout", "Honda Accord (2003)", "Ann Lee", "ann@example.org", "+1 604-555-0123")))

        // The summary's edits: an empty name turns sending off, a too-short phone is refused in its dialog.
        driver.tap("nameContainer")
        driver.type("edit", "")
        driver.tap("Save")
        assertFalse(driver.find("send_request")!!.isEnabled)
        driver.tap("nameContainer")
        driver.type("edit", "Ann Lee")
        driver.tap("Save")
        driver.tap("phoneContainer")
        driver.type("edit", "12")
        driver.tap("Save")
        assertTrue(driver.screen().contains("The phone number is too short."))
        driver.type("edit", "6045550199")
        driver.tap("Save")
        assertTrue(driver.find("send_request")!!.isEnabled)

        driver.tap("send_request")
        driver.tap("Yes, send")
        driver.settle(3000) { driver.find("Request sent") != null }
        val request = standIn.records("roadsiderequests").single()
        assertEquals("NewJob", request["status"].asString)
        assertEquals(VIN, request["vehicleVin"].asString)
        val info: JsonObject = request.getAsJsonObject("serviceRequestInfo")
        assertEquals(listOf("Ann", "Lee", "+1 604-555-0199", "m1", "Silver", "Lockout"),
            listOf("firstName", "lastName", "phoneNumber", "mojioId", "color", "serviceType").map { info[it].asString })
        driver.tap("OK")
        assertEquals("HomeActivity", driver.awaitActivity("HomeActivity")?.javaClass?.simpleName)
        driver.closeAll()
    }

    companion object {
        private const val VIN = "1HGCM82633A004352"
    }
}
