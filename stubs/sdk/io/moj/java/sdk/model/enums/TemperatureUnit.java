// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

/** The app converts temperatures itself (UnitConversionManager.convertTemperature). */
public enum TemperatureUnit {
    TEMPERATURE_CELSIUS, TEMPERATURE_FAHRENHEIT
}
