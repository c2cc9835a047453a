package io.moj.motion.base.util

import android.content.Context
import android.content.SharedPreferences
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.math.UnitConverter
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.enums.FuelEfficiencyUnit
import io.moj.java.sdk.model.enums.SpeedUnit
import io.moj.java.sdk.model.enums.TemperatureUnit
import io.moj.java.sdk.model.enums.VoltageUnit
import io.moj.java.sdk.model.enums.VolumeUnit
import io.moj.java.sdk.model.values.Distance
import io.moj.java.sdk.model.values.FuelEfficiency
import io.moj.java.sdk.model.values.Speed
import io.moj.java.sdk.model.values.Voltage
import io.moj.java.sdk.model.values.Volume
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.R
import io.moj.motion.base.preferences.Preference
import java.lang.ref.SoftReference

/**
 * Class to manage conversions between units of measure based on the current [Preference.MEASUREMENT_UNIT]
 */
class UnitConversionManager(context: Context) : SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        private const val TAG = "UnitConversionManager"

        private val DISTANCE_METRIC = DistanceUnit.KILOMETERS
        private val DISTANCE_IMPERIAL = DistanceUnit.MILES

        private val SPEED_METRIC = SpeedUnit.KILOMETERS_PER_HOUR
        private val SPEED_IMPERIAL = SpeedUnit.MILES_PER_HOUR

        private val FUEL_EFFICIENCY_METRIC = FuelEfficiencyUnit.KMPL
        private val FUEL_EFFICIENCY_IMPERIAL_US = FuelEfficiencyUnit.MPG

        /**
         * Convert a temperature from one unit to another. Supported units are:
         *
         * * [TemperatureUnit.TEMPERATURE_CELSIUS]
         * * [TemperatureUnit.TEMPERATURE_FAHRENHEIT]
         *
         * @param sourceUnit the [TemperatureUnit] to convert from
         * @param resultUnit the [TemperatureUnit] to convert to.
         * @param value the value to be converted.
         *
         * @return the converted value.
         */
        fun convertTemperature(sourceUnit: TemperatureUnit,
                               resultUnit: TemperatureUnit,
                               value: Int): Int {
            var convertedValue = value
            if ((sourceUnit === TemperatureUnit.TEMPERATURE_CELSIUS) && (resultUnit === TemperatureUnit.TEMPERATURE_FAHRENHEIT)) {
                // Float division keeps the fraction until the rounding step, so 21 °C gives
                // 189 / 5 = 37.8, then 69.8 °F, which rounds to 70.
                convertedValue = Math.round(convertedValue * 9 / 5f + 32)
            } else if ((sourceUnit === TemperatureUnit.TEMPERATURE_FAHRENHEIT) && (resultUnit === TemperatureUnit.TEMPERATURE_CELSIUS)) {
                // 0 °F gives -160 / 9 = -17.8, which rounds to -18. Any other unit pair,
                // including the same unit on both sides, returns the value unchanged.
                convertedValue = Math.round((convertedValue - 32) * 5 / 9f)
            }
            return Math.round(convertedValue.toFloat())
        }
    }

    private val context: Context

    /**
     * Internal cache of frequently created [UnitConverter] instances.
     */
    private val cache = HashMap<Any, SoftReference<UnitConverter>>()

    init {
        // The application context is kept because this instance stays registered as a preference
        // listener, and holding a shorter-lived context here would keep it alive.
        this.context = context.applicationContext
        // Throws if Preference.getPrefs returns null, so construction fails rather than leaving a
        // manager that never sees unit changes.
        val sp = Preference.getPrefs(this.context)!!
        // SharedPreferences holds listeners weakly, so the owner must keep a strong reference to
        // this manager for invalidation to keep working.
        sp.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Listen for key changes
        if (key != null) {
            val preference = Preference.fromKey(key)
            if (preference != null) {
                // If a change to MEASUREMENT_UNIT was made, invalidate the cache so new conversions can be made
                if (preference == Preference.MEASUREMENT_UNIT) {
                    // Each cached converter targets the unit that was current when it was built.
                    // Without clearing, conversions would keep producing the old measurement
                    // system after the user switches.
                    invalidateCache()
                }
            }
        }
    }

    /**
     * Convert a [Voltage] to the current measurement unit. This method uses unbelievably
     * aggressive sanity checks so it's important not to send any junk to prevent a crash.
     */
    fun convert(voltage: Voltage): Float {
        if (SanityUtils.isNull(voltage)) {
            Log.w(TAG, "Tried to convert null Voltage")
            return 0f
        }
        // Only the object itself is checked above. A null unit or value from SanityUtils still
        // throws on the non-null assertions here.
        return getConverter(SanityUtils.getUnit(voltage)!!).convert(SanityUtils.getValue(voltage)!!)
    }

    /**
     * Convert a [Speed] to the current measurement unit. This method uses unbelievably
     * aggressive sanity checks so it's important not to send any junk to prevent a crash.
     */
    fun convert(speed: Speed): Float {
        if (SanityUtils.isNull(speed)) {
            Log.w(TAG, "Tried to convert null Speed")
            return 0f
        }
        return getConverter(SanityUtils.getUnit(speed)!!).convert(SanityUtils.getValue(speed)!!)
    }

    /**
     * Convert a [Distance] to the current measurement unit. This method uses unbelievably
     * aggressive sanity checks so it's important not to send any junk to prevent a crash.
     */
    fun convert(distance: Distance): Float {
        if (SanityUtils.isNull(distance)) {
            Log.w(TAG, "Tried to convert null Distance")
            return 0f
        }
        return getConverter(SanityUtils.getUnit(distance)!!).convert(SanityUtils.getValue(distance)!!)
    }

    /**
     * Convert a [FuelEfficiency] to the current measurement unit. This method uses unbelievably
     * aggressive sanity checks so it's important not to send any junk to prevent a crash.
     */
    fun convert(fuelEfficiency: FuelEfficiency?): Float {
        if (SanityUtils.isNull(fuelEfficiency)) {
            Log.w(TAG, "Tried to convert null FuelEfficiency")
            return 0f
        }
        // This is the only overload that accepts a nullable argument; a null FuelEfficiency
        // returns 0f after the warning.
        return getConverter(SanityUtils.getUnit(fuelEfficiency)!!).convert(SanityUtils.getValue(fuelEfficiency)!!)
    }

    /**
     * Convert a [Volume] to the current measurement unit. This method uses unbelievably
     * aggressive sanity checks so it's important not to send any junk to prevent a crash.
     */
    fun convert(fuelVolume: Volume): Float {
        if (SanityUtils.isNull(fuelVolume)) {
            Log.w(TAG, "Tried to convert null FuelEfficiency")
            return 0f
        }
        return getConverter(SanityUtils.getUnit(fuelVolume)!!).convert(SanityUtils.getValue(fuelVolume)!!)
    }

    /**
     * Get a [UnitConverter] that can convert the provided [DistanceUnit] to the current
     * measurement unit.
     *
     * @param unit the base [DistanceUnit] to convert from
     * @return the converter instance
     */
    fun getConverter(unit: DistanceUnit): UnitConverter {
        // A null result covers both a missing entry and one whose soft reference was cleared.
        var converter: UnitConverter? = getCachedConverter(unit)
        if (converter == null) {
            converter = unit.convertTo(distanceUnit)
            // cache() returns the same converter it stores, so the value returned below is never
            // null.
            converter = cache(unit, converter!!)
        }

        return converter
    }

    /**
     * Get a [UnitConverter] that can convert the provided [SpeedUnit] to the current measurement
     * unit.
     *
     * @param unit the base [SpeedUnit] to convert from
     * @return the converter instance
     */
    fun getConverter(unit: SpeedUnit): UnitConverter {
        var converter: UnitConverter? = getCachedConverter(unit)
        if (converter == null) {
            converter = unit.convertTo(speedUnit)
            converter = cache(unit, converter!!)
        }

        return converter
    }

    /**
     * Get a [UnitConverter] that can convert the provided [FuelEfficiencyUnit] to the current
     * measurement unit.
     *
     * @param unit the base [FuelEfficiencyUnit] to convert from
     * @return the converter instance
     */
    fun getConverter(unit: FuelEfficiencyUnit): UnitConverter {
        var converter: UnitConverter? = getCachedConverter(unit)
        if (converter == null) {
            converter = unit.convertTo(fuelEfficiencyUnit)
            converter = cache(unit, converter!!)
        }

        return converter
    }

    /**
     * Get a [UnitConverter] that can convert the provided [VolumeUnit] to the current measurement
     * unit.
     *
     * @param unit the base [VolumeUnit] to convert from
     * @return the converter instance
     */
    fun getConverter(unit: VolumeUnit): UnitConverter {
        var converter: UnitConverter? = getCachedConverter(unit)
        if (converter == null) {
            converter = unit.convertTo(volumeUnit)
            converter = cache(unit, converter!!)
        }

        return converter
    }

    /**
     * Get a [UnitConverter] that can convert the provided [VoltageUnit] to the current measurement
     * unit.
     *
     * @param unit the base [VoltageUnit] to convert from
     * @return the converter instance
     */
    fun getConverter(unit: VoltageUnit): UnitConverter {
        var converter: UnitConverter? = getCachedConverter(unit)
        if (converter == null) {
            converter = unit.convertTo(voltageUnit)
            converter = cache(unit, converter!!)
        }

        return converter
    }

    /**
     * @return the current measurement [MeasurementUnit] being used.
     */
    private val measurementUnit: MeasurementUnit?
        get() = MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(context))

    /**
     * @return the [VoltageUnit] to use for the current [MeasurementUnit].
     */
    val voltageUnit: VoltageUnit
        get() = VoltageUnit.VOLTS

    /**
     * @return the [DistanceUnit] to use for the current [MeasurementUnit].
     */
    val distanceUnit: DistanceUnit
        get() {
            val measurementUnit = measurementUnit
            return when (measurementUnit) {
                // Only IMPERIAL_US selects imperial units. Any other value, including null, yields
                // kilometres.
                MeasurementUnit.IMPERIAL_US -> DISTANCE_IMPERIAL
                else -> DISTANCE_METRIC
            }
        }

    /**
     * @return the [SpeedUnit] to use for the current [MeasurementUnit].
     */
    val speedUnit: SpeedUnit
        get() {
            val measurementUnit = measurementUnit
            return when (measurementUnit) {
                MeasurementUnit.IMPERIAL_US -> SPEED_IMPERIAL
                else -> SPEED_METRIC
            }
        }

    /**
     * @return the [FuelEfficiencyUnit] to use for the current [MeasurementUnit].
     */
    val fuelEfficiencyUnit: FuelEfficiencyUnit
        get() {
            val measurementUnit = measurementUnit
            return when (measurementUnit) {
                MeasurementUnit.IMPERIAL_US -> FUEL_EFFICIENCY_IMPERIAL_US
                else -> FUEL_EFFICIENCY_METRIC
            }
        }

    /**
     * @return the [VolumeUnit] to use for the current [MeasurementUnit].
     */
    val volumeUnit: VolumeUnit
        get() = when (measurementUnit) {
            // US gallons here pair with MPG for fuel efficiency; metric pairs litres with KMPL.
            MeasurementUnit.IMPERIAL_US -> VolumeUnit.GALLONS
            else -> VolumeUnit.LITERS
        }

    /**
     * @return the [TemperatureUnit] to use for the current [MeasurementUnit].
     */
    val temperatureUnit: TemperatureUnit
        get() = when (measurementUnit) {
            MeasurementUnit.IMPERIAL_US -> TemperatureUnit.TEMPERATURE_FAHRENHEIT
            else -> TemperatureUnit.TEMPERATURE_CELSIUS
        }

    /**
     * @return The RPM [String] to use for the current [MeasurementUnit].
     */
    fun getRpmUnitName(): String {
        return context.getString(R.string.rpm)
    }

    /**
     * Clear the internal [UnitConverter] cache.
     */
    fun invalidateCache() {
        cache.clear()
    }

    /**
     * @param baseUnit the base unit used for the conversion. Examples: [DistanceUnit.KILOMETERS]
     * or [SpeedUnit.KILOMETERS_PER_HOUR]
     * @return the [UnitConverter] to convert the base unit to the current measurement unit
     */
    private fun getCachedConverter(baseUnit: Any): UnitConverter? {
        val ref = cache[baseUnit]
        // Returns null both for an absent key and for a soft reference already cleared by the
        // garbage collector.
        return ref?.get()
    }

    /**
     * @param baseUnit the base unit used for the conversion. Examples: [DistanceUnit.KILOMETERS]
     * or [SpeedUnit.KILOMETERS_PER_HOUR]
     * @return the [UnitConverter] to convert the base unit to the current measurement unit
     */
    private fun cache(baseUnit: Any, converter: UnitConverter): UnitConverter {
        val ref = SoftReference<UnitConverter>(converter)
        // Replaces any earlier entry for the same base unit.
        cache[baseUnit] = ref
        return converter
    }
}
