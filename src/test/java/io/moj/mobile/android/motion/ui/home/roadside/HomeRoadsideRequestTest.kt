package io.moj.mobile.android.motion.ui.home.roadside

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * On Home, a roadside request in progress on the server shows on Home's card, follows the
 * provider's updates as the poller reads them, and is cancelled from the card; a refused cancel
 * says so instead of leaving the progress up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class HomeRoadsideRequestTest {

    /** Blue car has a lockout request booked an hour out. */
    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED,
        """"roadsiderequests": [{"id": "r1", "_owner": "u1", "status": "Booked", "eta": 60, "serviceType": "Lockout",
            "vehicleVin": "1HGCM82633A004352", "requestDate": "${Instant.now()}",
            "provider": {"companyName": "Ace Towing", "contactNumber": "+16045550111"},
            "serviceRequestInfo": {"vin": "1HGCM82633A004352", "mojioId": "m1", "serviceType": "Lockout", "firstName": "Ann", "lastName": "Lee"}}]""")

    private val driver = AppDriver()

    /** Signs in to Home and waits for the request's card; then opens its options. */
    private fun openRequestOptions(update: (() -> Unit)? = null) {
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        val home = driver.awaitActivity("HomeActivity")!!
        driver.settle(8000) { home.getString(R.string.home_allstate_request_title) in driver.screen() }
        val enRoute = home.getString(R.string.home_allstate_request_provider_en_route)
        assertFalse(driver.screen().toString(), enRoute in driver.screen())
        update?.let {
            it()
            driver.settle(15_000) { enRoute in driver.screen() }
            assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf(enRoute, "Ace Towing")))
        }
        driver.tap(home.getString(R.string.card_multiple_dtc_action))
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Call roadside assistance", "Call Ace Towing")))
    }

    @Test
    fun statusFollowsTheProviderAndTheRequestIsCancelledFromHome() {
        // The provider takes the job; the next poll reads it from the server.
        openRequestOptions { standIn.call("POST", "/__roadside/r1", """{"status": "EnRoute", "driver": {"name": "Sam", "eta": 50}}""") }
        driver.tap("Cancel request")
        driver.settle(3000) { "Request cancelled" in driver.screen() }
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Request cancelled", "Your service request was cancelled.")))
        assertFalse("Canceling…" in driver.screen())
        assertEquals("Cancelled", standIn.records("roadsiderequests").single()["status"].asString)
        driver.closeAll()
    }

    @Test
    fun aRefusedCancelShowsTheErrorAndLeavesTheRequest() {
        openRequestOptions()
        // The request is no longer this person's on the server, which refuses to cancel it.
        standIn.put("roadsiderequests", standIn.records("roadsiderequests").single().apply { addProperty("_owner", "u2") }.let { "[$it]" })
        driver.tap("Cancel request")
        driver.settle(3000) { "Network error. Try again." in driver.screen() }
        assertTrue(driver.screen().toString(), "Network error. Try again." in driver.screen())
        assertFalse(driver.screen().toString(), "Canceling…" in driver.screen() || "Request cancelled" in driver.screen())
        assertEquals("Booked", standIn.records("roadsiderequests").single()["status"].asString)
        driver.closeAll()
    }
}
