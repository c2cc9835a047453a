// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

public enum ScoreErrorReason {
    NONE, DISTANCE_TOO_SHORT, NOT_ENOUGH_DATA_POINTS
}
