/*
 * Adds a check to the polyline transform. When a trip polyline has no heading, it tracks
 * MISSING_POLYLINE_HEADING with the vehicle and trip ids and, if Crashlytics is enabled, records a
 * non-fatal exception. The conversion itself is left to PolylineDataPersistingCallback unchanged.
 */
package io.moj.mobile.android.motion.data.callback

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Properties
import io.moj.java.sdk.model.values.Polyline
import io.moj.mobile.android.motion.data.model.TripPolyline
import io.moj.mobile.android.motion.util.extension.isFirebaseCrashlyticsEnabled
import io.moj.motion.base.analytics.Event

class AnalyticsPolylineDataPersistingCallback internal constructor(
        private val context: Context,
        private val tripId: String,
        private val vehicleId: String,
        wrapped: LoggingCallback<Polyline>? = null)
    : PolylineDataPersistingCallback(context, tripId, wrapped) {

    override fun onTransform(data: Polyline): TripPolyline {
        // Logging runs before the parent transform, so it happens even if that transform throws.
        logEvent(data)
        return super.onTransform(data)
    }

    private fun logEvent(data: Polyline) {
        val heading = data.heading

        if (heading != null) {
            return
        }
        val properties = Properties()
                .putValue(Event.PROPERTIES_VEHICLE_ID, vehicleId)
                .putValue("trip_id", tripId)

        Event.MISSING_POLYLINE_HEADING.track(context, properties)

        if (context.isFirebaseCrashlyticsEnabled()) {
            FirebaseCrashlytics.getInstance()
                .recordException(MissingPolylineHeading("Polyline Heading from trip $tripId for vehicle $vehicleId is missing"))
        }
    }

    /**
     * A dedicated exception type, so these reports can be told apart from others in Crashlytics.
     */
    private class MissingPolylineHeading(message: String) : Exception(message)
}
