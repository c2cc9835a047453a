package io.moj.motion.feature.app_review.data.asset

import io.moj.motion.base.core.model.Asset
import io.moj.motion.feature.app_review.domain.interactor.AppReviewInteractor

/**
 * Contract for deciding whether the app review can be shown for a given [Asset].
 */
interface AssetAppReviewInteractor : AppReviewInteractor<Asset>
