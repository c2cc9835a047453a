// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

import io.moj.java.sdk.math.UnitConverter;

public enum SpeedUnit {
    KILOMETERS_PER_HOUR(1), MILES_PER_HOUR(1.609344);

    /** Kilometres per hour per unit. */
    private final double factor;

    SpeedUnit(double factor) {
        this.factor = factor;
    }

    public UnitConverter convertTo(SpeedUnit target) {
        double ratio = factor / target.factor;
        return value -> value == null ? null : (float) (value.doubleValue() * ratio);
    }
}
