/*
 * Sends screen views to Segment when the app's analytics flag is on. While logger debugging is
 * enabled, it also stores each sent view as an AnalyticEvent on an IO coroutine. The enum's only
 * entry is a marker: a screen name equal to its key is never sent. The second overload folds an
 * elapsed time into the properties and then delegates to the first.
 */
package io.moj.motion.base.analytics

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import io.moj.motion.base.R
import io.moj.motion.base.core.model.AnalyticEvent
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.libraries.log.Log
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

enum class Screen(val key: String) {
    DO_NOT_TRACK("");

    companion object {
        val PROPERTIES_VEHICLE_ID = "vehicle_id"
        val PROPERTIES_TIRE_PRESSURE_STATUS_CODE = "tire_pressure_status_code"
        fun track(context: Context, screenName: String, properties: Properties? = null) {
            val resources = context.resources ?: return
            // Both the resource flag and the marker check must pass; otherwise nothing is sent and
            // nothing is logged.
            if (resources.getBoolean(R.bool.app_analytics_enabled) && screenName != DO_NOT_TRACK.key) {
                try {
                    Analytics.with(context).screen(screenName, properties)
                    if (object : KoinComponent {}.get<LoggerFeatureBootstrapper>().isDebugEnabled) {
                        val localTime = LocalTimeUtils.getCurrentLocalTime(context)
                        // A TIME value, when present, is stored as text in the persisted event;
                        // when absent, that field stays null.
                        val time = properties?.get(Metric.Property.TIME) as Long?
                        val persist = object : KoinComponent {}.get<AnalyticEventPersist>()
                        // Keep a local copy of the screen view while debugging is enabled
                        CoroutineScope(Dispatchers.IO).launch {
                            persist.save(AnalyticEvent(localTime, screenName, time?.toString()))
                        }
                    }
                } catch (e: IllegalStateException) {
                    // A failed Segment call is only logged here, and the debug log below still
                    // runs.
                    Log.i(screenName, "Error occurred while writing event to analytics: ${e.message}")
                }
                Log.d(Log.SEGMENT_ANALYTICS_TAG, "Event screen, screenName: $screenName; properties: $properties")
            }
        }

        @Suppress("unused")
        fun track(context: Context, screenName: String, timeElapsed: Long, properties: Properties? = null) {
            // Adds TIME to the caller's Properties, or to a new one when none is given, so the
            // value reaches both Segment and the debug copy.
            track(context, screenName, (properties ?: Properties()).putValue(Metric.Property.TIME, timeElapsed))
        }
    }


}
