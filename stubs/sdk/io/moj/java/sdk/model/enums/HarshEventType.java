// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

public enum HarshEventType {
    ACCELERATION, DECELERATION, TURNING
}
