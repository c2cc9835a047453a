/*
 * Wraps each polyline answer in a TripPolyline keyed by the trip id given at construction, and
 * that TripPolyline is the value DataCallback goes on to handle. A null polyline yields null
 * rather than an empty TripPolyline.
 */
package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import io.moj.java.sdk.model.values.Polyline;
import io.moj.mobile.android.motion.data.model.TripPolyline;

/**
 * Stores a trip's polyline under the trip's id.
 */
public class PolylineDataPersistingCallback extends DataCallback<Polyline, TripPolyline> {

    private final String tripId;

    public PolylineDataPersistingCallback(@Nullable Context context, String tripId, @Nullable LoggingCallback<Polyline> wrapped) {
        super(context, wrapped);
        this.tripId = tripId;
    }

    @Override
    protected TripPolyline onTransform(Polyline data) {
        return data == null ? null : new TripPolyline(tripId, data);
    }
}
