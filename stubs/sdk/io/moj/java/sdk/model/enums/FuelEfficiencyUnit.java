// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

import io.moj.java.sdk.math.UnitConverter;

public enum FuelEfficiencyUnit {
    MPG, KMPL, LP100KM;

    /** Kilometres per litre in one US mile per gallon. */
    private static final double KMPL_PER_MPG = 1.609344 / 3.785411784;

    private double toKmpl(double v) {
        switch (this) {
            case MPG: return v * KMPL_PER_MPG;
            case LP100KM: return 100.0 / v;
            default: return v;
        }
    }

    private double fromKmpl(double kmpl) {
        switch (this) {
            case MPG: return kmpl / KMPL_PER_MPG;
            case LP100KM: return 100.0 / kmpl;
            default: return kmpl;
        }
    }

    public UnitConverter convertTo(FuelEfficiencyUnit target) {
        return value -> value == null ? null : (float) target.fromKmpl(toKmpl(value.doubleValue()));
    }
}
