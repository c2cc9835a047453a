/*
 * A stored statistics record for one vehicle. The Id field is what getId reports as the
 * MojioObject id, and EstimatedFuelVolume holds the estimated fuel as a Volume; the _id field has
 * no accessor in this class.
 */
package io.moj.mobile.android.motion.data.model;

import io.moj.java.sdk.model.MojioObject;
import io.moj.java.sdk.model.values.Volume;

/**
 * Statistics the platform keeps for a vehicle; stored under the vehicle's id.
 */
public class VehicleStatistics implements MojioObject {
    private Long _id;
    private String Id;
    private Volume EstimatedFuelVolume;

    @Override
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public Volume getEstimatedFuelVolume() {
        return EstimatedFuelVolume;
    }

    public void setEstimatedFuelVolume(Volume estimatedFuelVolume) {
        this.EstimatedFuelVolume = estimatedFuelVolume;
    }
}
