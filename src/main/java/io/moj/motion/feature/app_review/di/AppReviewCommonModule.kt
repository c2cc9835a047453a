/*
 * Registers AssetAppReviewInteractor as a factory, so each request builds a new
 * DefaultAssetAppReviewInteractor with its interactor resolved by Koin.
 */
package io.moj.motion.feature.app_review.di

import io.moj.motion.feature.app_review.data.asset.AssetAppReviewInteractor
import io.moj.motion.feature.app_review.data.asset.DefaultAssetAppReviewInteractor
import org.koin.dsl.module

val appReviewCommonModule = module {

    factory<AssetAppReviewInteractor> {
        DefaultAssetAppReviewInteractor(
            interactor = get()
        )
    }

}
