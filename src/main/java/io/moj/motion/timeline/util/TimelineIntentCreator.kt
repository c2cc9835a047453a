package io.moj.motion.timeline.util

import android.content.Intent
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.data.cache.timeline.TimelineItem

/**
 * Builds the intents that open the app's screens from timeline items; the timeline module itself
 * knows none of them.
 */
interface TimelineIntentCreator {
    fun getIntent(vehicle: Vehicle, timelineItem: TimelineItem): Intent?

    fun getSmartFuelIntent(vehicle: Vehicle): Intent
}
