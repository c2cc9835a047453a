/*
 * Callback that records the app-review user-cancelled analytics event through the given home
 * fragment.
 */
package io.moj.mobile.android.motion.ui.home

import io.moj.motion.base.analytics.Event

private class AppReviewUserCancelledAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.trackEvent(Event.APP_REVIEW_USER_CANCELLED)
    }
}
