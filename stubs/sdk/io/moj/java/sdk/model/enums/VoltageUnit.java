// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

import io.moj.java.sdk.math.UnitConverter;

public enum VoltageUnit {
    VOLTS(1), MILLIVOLTS(0.001);

    /** Volts per unit. */
    private final double factor;

    VoltageUnit(double factor) {
        this.factor = factor;
    }

    public UnitConverter convertTo(VoltageUnit target) {
        double ratio = factor / target.factor;
        return value -> value == null ? null : (float) (value.doubleValue() * ratio);
    }

    public static VoltageUnit fromKey(String key) {
        return EnumKeys.fromKey(VoltageUnit.class, key);
    }
}
