// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

public enum RiskSeverity {
    NONE, LOW, MEDIUM, HIGH, CRITICAL, UNKNOWN;

    public String getKey() {
        return EnumKeys.key(this);
    }
}
