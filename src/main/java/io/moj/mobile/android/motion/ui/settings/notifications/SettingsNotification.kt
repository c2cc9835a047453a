package io.moj.mobile.android.motion.ui.settings.notifications

import androidx.annotation.BoolRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.model.Feature

/**
 * One notification row of the settings screens: the views it binds, when it is shown, and the
 * analytics events sent for it.
 */
interface SettingsNotification {
    @get:IdRes val containerId: Int
    @get:StringRes val titleResId: Int
    /** A bool resource that must be true for the row to show; 0 when the row is always shown. */
    @get:BoolRes val showOptionResId: Int
    val hideSwitch: Boolean
    val feature: Feature
    /** The divider view shown with the row; 0 when there is none. */
    @get:IdRes val dividerId: Int
    /** The explanation text; 0 when there is none. */
    @get:StringRes val subTitleResId: Int
    val backTappedEvent: Event
    val notificationEvent: Event
    val notificationOnEvent: Event
    val notificationOffEvent: Event
    val notificationOnSuccessEvent: Event
    val notificationOnFailureEvent: Event
    val notificationOffSuccessEvent: Event
    val notificationOffFailureEvent: Event
}
