// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

import io.moj.java.sdk.math.UnitConverter;

public enum VolumeUnit {
    LITERS(1), GALLONS(3.785411784);

    /** Litres per unit (US gallon). */
    private final double factor;

    VolumeUnit(double factor) {
        this.factor = factor;
    }

    public UnitConverter convertTo(VolumeUnit target) {
        double ratio = factor / target.factor;
        return value -> value == null ? null : (float) (value.doubleValue() * ratio);
    }
}
