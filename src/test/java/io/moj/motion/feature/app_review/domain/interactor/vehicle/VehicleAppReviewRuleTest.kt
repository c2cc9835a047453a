/*
 * Checks DefaultVehicleAppReviewInteractor, built from preference-backed stores for the last
 * prompt and for the account's readiness, a trip counter the test changes, and
 * DefaultVehicleAppReviewRule. The test calls refreshAccountReadyForReview after each change to
 * the trip count, then canShowAppReview for vehicles of different ages. It finally calls
 * appReviewDisplayed to record a prompt.
 */
package io.moj.motion.feature.app_review.domain.interactor.vehicle

import android.app.Application
import android.content.Context
import io.moj.motion.feature.app_review.data.asset.DefaultVehicleAppReviewRule
import io.moj.motion.feature.app_review.domain.entity.VehicleEntity
import io.moj.motion.feature.app_review.domain.repository.PreferenceAccountReadyForReviewStorageRepository
import io.moj.motion.feature.app_review.domain.repository.PreferenceLastAppReviewShownDateRepository
import io.moj.motion.feature.app_review.domain.repository.VehicleTripsCountRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app review is offered once the account has driven enough trips with a vehicle old enough,
 * and not again until the delay after the last prompt has passed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleAppReviewRuleTest {

    @Test
    fun offersTheReviewAfterEnoughTripsAndNotAgainWithinTheDelay() = runBlocking {
        // One preferences file backs both stores, and Robolectric gives each test fresh
        // application state.
        val prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("app_review_test", Context.MODE_PRIVATE)
        var trips = 2
        val interactor = DefaultVehicleAppReviewInteractor(
            PreferenceLastAppReviewShownDateRepository(prefs),
            PreferenceAccountReadyForReviewStorageRepository(prefs),
            object : VehicleTripsCountRepository {
                // Returns the current value of trips, capped at the limit the interactor asks for,
                // so raising trips changes the counts read afterwards.
                override suspend fun loadTripsCount(vehicleId: String, limit: Int) = minOf(trips, limit)
            },
            DefaultVehicleAppReviewRule()
        )
        val now = System.currentTimeMillis()
        val tenDaysOld = VehicleEntity(now - TimeUnit.DAYS.toMillis(10), "1HGCM82633A004352")
        val oneDayOld = VehicleEntity(now - TimeUnit.DAYS.toMillis(1), "1HGCM82633A004352")

        // With two trips the account is not ready, so even a ten-day-old vehicle is refused.
        interactor.refreshAccountReadyForReview("vehicle-1")
        assertFalse(interactor.canShowAppReview(tenDaysOld))

        trips = 3
        // After three trips and a new refresh, the ten-day-old vehicle qualifies. A one-day-old
        // vehicle is too new, and a vehicle whose second field is null is refused.
        interactor.refreshAccountReadyForReview("vehicle-1")
        assertTrue(interactor.canShowAppReview(tenDaysOld))
        assertFalse(interactor.canShowAppReview(oneDayOld))
        assertFalse(interactor.canShowAppReview(VehicleEntity(tenDaysOld.createdDate, null)))

        // Once the prompt is recorded, the same vehicle that qualified just above is refused.
        interactor.appReviewDisplayed()
        assertFalse(interactor.canShowAppReview(tenDaysOld))
    }
}
