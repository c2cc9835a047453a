/*
 * Signs in against START_SEED with Blue car's VIN moved into VinDetails and two trips on v1, then
 * calls HomeFragment's view model directly through ask(), which requests the review state and
 * waits for "Maybe later" before reading the screen. A third trip is put between the first two
 * asks, and tapping "Maybe later" must store APP_REVIEW_LAST_DATE before the last ask.
 */
package io.moj.mobile.android.motion.ui.home

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.preferences.Preference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Home asks for a review once the selected vehicle has driven three trips (two are not
 * enough), and after "Maybe later" does not ask again on the next opening.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AppReviewPromptTest {

    @get:Rule
    val standIn = StandInServerRule(
        // The review needs a decoded VIN on the selected vehicle (Blue car, the last in contact).
        StandInServerRule.START_SEED.replace(""""Vin": "1HGCM82633A004352",""", """"VinDetails": {"Vin": "1HGCM82633A004352"},"""),
        """"trips": [${trip("t1", 1)}, ${trip("t2", 2)}]"""
    )

    /**
     * Each trip starts and ends day × 86,400,000 ms after fixed base times, so trips fall one day
     * apart, and each lasts 1,800,000 ms, that is 30 minutes; for example day 2 adds 172,800,000
     * ms to both ends.
     */
    private fun trip(id: String, day: Int) =
        """{"Id": "$id", "_owner": "u1", "VehicleId": "v1", "StartTimestamp": ${1764576000000 + day * 86_400_000L}, "EndTimestamp": ${1764577800000 + day * 86_400_000L}}"""

    @Test
    fun promptAfterThreeTripsAndNotAgain() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        val home = driver.awaitActivity("HomeActivity") as HomeActivity
        // single() fails the test unless exactly one HomeFragment is attached.
        val vm = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().viewModel
        fun ask(): List<String> {
            vm.requestAppReviewState()
            driver.settle(3000) { "Maybe later" in driver.screen() }
            return driver.screen()
        }
        assertFalse("two trips are not enough", "Rate now" in ask())

        // t3 falls one day after t2, and after this put the next ask is expected to show the full
        // prompt.
        standIn.put("trips", "[${trip("t3", 3)}]")
        assertTrue(ask().containsAll(listOf("Rate now", "Send feedback", "Maybe later")))
        driver.tap("Maybe later")
        // The default of 0 means the check passes only if the tap stored a positive value.
        assertTrue(Preference.APP_REVIEW_LAST_DATE.getLongValue(standIn.app, 0) > 0)

        assertFalse("not again after it was shown", "Rate now" in ask())
        driver.closeAll()
    }
}
