package io.moj.motion.feature.app_review.di

import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.api.V2Api
import io.moj.motion.feature.app_review.data.asset.DefaultVehicleAppReviewRule
import io.moj.motion.feature.app_review.domain.interactor.vehicle.DefaultVehicleAppReviewInteractor
import io.moj.motion.feature.app_review.domain.interactor.vehicle.VehicleAppReviewInteractor
import io.moj.motion.feature.app_review.domain.interactor.vehicle.rule.VehicleAppReviewRule
import io.moj.motion.feature.app_review.domain.repository.AccountReadyForReviewStorageRepository
import io.moj.motion.feature.app_review.domain.repository.DefaultVehicleTripsCountRepository
import io.moj.motion.feature.app_review.domain.repository.LastAppReviewShownDateRepository
import io.moj.motion.feature.app_review.domain.repository.PreferenceAccountReadyForReviewStorageRepository
import io.moj.motion.feature.app_review.domain.repository.PreferenceLastAppReviewShownDateRepository
import io.moj.motion.feature.app_review.domain.repository.VehicleTripsCountRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The Koin module related to repository and other data sources
 * used in App Review Module
 */
val appReviewDataModule = module {
    /**
     * Provides repository that [VehicleAppReviewInteractor] uses
     * to get last date when a review dialog was shown in the app
     */
    factory<LastAppReviewShownDateRepository> {
        // Being a factory, each injection builds a new repository; the stored date lives in
        // preferences, so every instance reads the same value.
        PreferenceLastAppReviewShownDateRepository(
            sharedPreferences = Preference.getPrefs(androidContext()),
            key = Preference.APP_REVIEW_LAST_DATE.key,
        )
    }

    /**
     * Provides repository that [VehicleAppReviewInteractor] uses
     * to get flag if an account was ready for app review
     */
    factory<AccountReadyForReviewStorageRepository> {
        // Uses the same preferences as the date repository, so its key must stay distinct from
        // APP_REVIEW_LAST_DATE or the two values would overwrite each other.
        PreferenceAccountReadyForReviewStorageRepository(
            sharedPreferences = Preference.getPrefs(androidContext()),
            key = Preference.APP_REVIEW_ACCOUNT_READY.key
        )
    }

    /**
     * Provides repository that [VehicleAppReviewInteractor] uses
     * to fetch vehicle trip count
     */
    factory<VehicleTripsCountRepository> {
        // V2Api has to be declared in another loaded module, or resolving this factory fails.
        DefaultVehicleTripsCountRepository(
            v2Api = get<V2Api>()
        )
    }

    /**
     * Provides [VehicleAppReviewRule] app review feature uses by default
     */
    factory<VehicleAppReviewRule> {
        DefaultVehicleAppReviewRule()
    }

    /**
     * Provides [VehicleAppReviewInteractor] that controls
     * app review behaviour
     */
    factory<VehicleAppReviewInteractor> {
        // Each get here runs the factories above, so every interactor receives fresh repository
        // and rule instances.
        DefaultVehicleAppReviewInteractor(
            lastAppReviewShownDate = get<LastAppReviewShownDateRepository>(),
            accountReadyForReview = get<AccountReadyForReviewStorageRepository>(),
            tripsCountRepository = get<VehicleTripsCountRepository>(),
            rule = get<VehicleAppReviewRule>()
        )
    }
}
