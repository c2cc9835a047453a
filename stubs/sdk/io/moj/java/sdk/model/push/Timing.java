// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.push;

/** When an observer fires: on each change (EDGE) or while a condition holds (LEVEL). */
public enum Timing {
    EDGE, LEVEL
}
