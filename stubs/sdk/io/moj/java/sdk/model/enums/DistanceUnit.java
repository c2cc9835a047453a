// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

import io.moj.java.sdk.math.UnitConverter;

public enum DistanceUnit {
    MILLIMETERS(0.001), CENTIMETERS(0.01), METERS(1), KILOMETERS(1000), FEET(0.3048), MILES(1609.344), NAUTICAL_MILES(1852);

    /** Metres per unit. */
    private final double factor;

    DistanceUnit(double factor) {
        this.factor = factor;
    }

    public UnitConverter convertTo(DistanceUnit target) {
        double ratio = factor / target.factor;
        return value -> value == null ? null : (float) (value.doubleValue() * ratio);
    }
}
