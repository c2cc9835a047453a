package io.moj.motion.base.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.moj.java.sdk.model.Vehicle;
import io.moj.motion.base.core.model.values.DisplayDetails;
import io.moj.motion.base.util.LocationUtils;

/**
 * Something the user keeps on the map and in the pickers. Today every asset is a vehicle with its
 * decoration; [isVehicle] keeps callers ready for assets that are not.
 */
public class Asset {
    @Nullable
    private final DecoratedVehicle vehicle;

    private Asset(@Nullable DecoratedVehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Nullable
    public DecoratedVehicle getVehicle() {
        return vehicle;
    }

    public boolean isVehicle() {
        return vehicle != null;
    }

    @Nullable
    public String getId() {
        return vehicle != null ? vehicle.getVehicle().getId() : null;
    }

    /**
     * The device plugged into the vehicle, if any.
     */
    @Nullable
    public String getDeviceId() {
        return vehicle != null ? vehicle.getVehicle().getMojioId() : null;
    }

    /**
     * The last reported position; null while the vehicle has none with a time.
     */
    @Nullable
    public Location getLocation() {
        Vehicle source = vehicle != null ? vehicle.getVehicle() : null;
        return source != null && source.getLocation() != null && source.getLocation().getTimestamp() != null
                ? LocationUtils.INSTANCE.fromMojioLocation(source.getLocation()) : null;
    }

    @Nullable
    public Long getLastContactTimeAsLong() {
        return vehicle != null ? vehicle.getVehicle().getLastContactTime() : null;
    }

    @NonNull
    public AssetColor getColor() {
        DecoratedVehicle.Decoration decoration = vehicle != null ? vehicle.getDecoration() : null;
        return decoration != null && decoration.getColor() != null ? decoration.getColor() : AssetColor.DEFAULT;
    }

    /**
     * What the map and pickers draw for this asset.
     */
    @Nullable
    public DisplayDetails getDisplayDetails() {
        if (vehicle == null) return null;
        DecoratedVehicle.Decoration decoration = vehicle.getDecoration();
        String icon = decoration != null && decoration.getModel() != null ? decoration.getModel().getStorageKey() : null;
        return new DisplayDetails(vehicle.getShowOnMap(), getColor().getKey(), icon, null);
    }

    public static class Builder {
        @Nullable
        private DecoratedVehicle vehicle;

        @NonNull
        public Builder withVehicle(@Nullable DecoratedVehicle vehicle) {
            this.vehicle = vehicle;
            return this;
        }

        @NonNull
        public Asset build() {
            return new Asset(vehicle);
        }
    }
}
