/*
 * Stamps each vehicle statistics answer with the vehicle id given at construction before the
 * DataCallback base class receives it. A null answer passes through as null and is not stamped.
 */
package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import io.moj.mobile.android.motion.data.model.VehicleStatistics;

/**
 * Stores a vehicle's statistics under the vehicle's id.
 */
public class GetStatisticsCallback extends DataCallback<VehicleStatistics, VehicleStatistics> {

    private final String vehicleId;

    public GetStatisticsCallback(String vehicleId, @Nullable Context context, @Nullable LoggingCallback<VehicleStatistics> wrapped) {
        super(context, wrapped);
        this.vehicleId = vehicleId;
    }

    @Override
    protected VehicleStatistics onTransform(VehicleStatistics data) {
        if (data != null) {
            // This sets the id on the answer object itself and returns that same object.
            data.setId(vehicleId);
        }
        return data;
    }
}
