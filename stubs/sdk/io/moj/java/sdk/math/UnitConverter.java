// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.math;

/** Converts a value from one unit to another; null stays null. Takes any number (callers pass Float and Int). */
public interface UnitConverter {
    Float convert(Number value);
}
