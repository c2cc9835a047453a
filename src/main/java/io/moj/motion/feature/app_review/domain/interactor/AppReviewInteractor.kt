/*
 * Contract for deciding whether an app review may show and recording that it showed.
 */
package io.moj.motion.feature.app_review.domain.interactor

interface AppReviewInteractor<T> {
    suspend fun canShowAppReview(input: T): Boolean
    suspend fun appReviewDisplayed()
}
