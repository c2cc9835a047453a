/*
 * Checks whether measurement values from the SDK hold usable data, reads their value and unit, and
 * compares nullable values. Each measurement has two value-and-unit pairs: a base pair and a plain
 * pair. The null checks and the getters both try the base pair first and fall back to the plain
 * pair only when the base unit is missing. The getters return null rather than throw when neither
 * pair is complete.
 */
package io.moj.mobile.module.utility.android.validation

import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.enums.FuelEfficiencyUnit
import io.moj.java.sdk.model.enums.SpeedUnit
import io.moj.java.sdk.model.enums.VoltageUnit
import io.moj.java.sdk.model.enums.VolumeUnit
import io.moj.java.sdk.model.values.BooleanState
import io.moj.java.sdk.model.values.DeviceMeasurement
import io.moj.java.sdk.model.values.Distance
import io.moj.java.sdk.model.values.FuelEfficiency
import io.moj.java.sdk.model.values.FuelLevel
import io.moj.java.sdk.model.values.Heading
import io.moj.java.sdk.model.values.Interval
import io.moj.java.sdk.model.values.Location
import io.moj.java.sdk.model.values.PhoneNumber
import io.moj.java.sdk.model.values.Speed
import io.moj.java.sdk.model.values.Voltage
import io.moj.java.sdk.model.values.Volume

/**
 * Stateless helpers; every function is a pure check on its arguments, so calls may be made in any
 * order.
 */
object SanityUtils {
    /**
     * Resolves to the Speed overload of isNull, so it applies the base-then-plain unit check, not
     * just the generic measurement check.
     */
    fun isNotNull(speed: Speed): Boolean = !isNull(speed)

    fun isNotNull(distance: Distance): Boolean = !isNull(distance)

    /**
     * True when at least one of value or baseValue is set; units are not looked at.
     */
    fun isMeasurementNotNull(measurement: DeviceMeasurement): Boolean = !isMeasurementNull(measurement)

    /**
     * The not-null assertion is reached only when isMeasurementNull is false, so the argument is
     * non-null there. If a base unit is present, only baseValue counts; for example baseUnit set,
     * baseValue null and value 5 is still treated as null.
     */
    fun isNull(fuelLevel: FuelLevel?): Boolean =
            isMeasurementNull(fuelLevel)
                    || if (fuelLevel!!.getBaseFuelLevelUnit() == null) {
                        fuelLevel.getFuelLevelUnit() == null || fuelLevel.getValue() == null
                    } else {
                        fuelLevel.getBaseValue() == null
                    }

    fun isNull(fuelEfficiency: FuelEfficiency?): Boolean =
            isMeasurementNull(fuelEfficiency)
                    || if (fuelEfficiency!!.getBaseFuelEfficiencyUnit() == null) {
                        fuelEfficiency.getFuelEfficiencyUnit() == null || fuelEfficiency.getValue() == null
                    } else {
                        fuelEfficiency.getBaseValue() == null
                    }

    fun isNull(fuelVolume: Volume?): Boolean =
            isMeasurementNull(fuelVolume)
                    || if (fuelVolume!!.getBaseVolumeUnit() == null) {
                        fuelVolume.getVolumeUnit() == null || fuelVolume.getValue() == null
                    } else {
                        fuelVolume.getBaseValue() == null
                    }

    fun isNull(voltage: Voltage?): Boolean =
            isMeasurementNull(voltage)
                    || if (voltage!!.getBaseVoltageUnit() == null) {
                        voltage.getVoltageUnit() == null || voltage.getValue() == null
                    } else {
                        voltage.getBaseValue() == null
                    }

    fun isNull(speed: Speed?): Boolean =
            isMeasurementNull(speed)
                    || if (speed!!.getBaseSpeedUnit() == null) {
                        speed.getSpeedUnit() == null || speed.getValue() == null
                    } else {
                        speed.getBaseValue() == null
                    }

    fun isNull(distance: Distance?): Boolean =
            isMeasurementNull(distance)
                    || if (distance!!.getBaseDistanceUnit() == null) {
                        distance.getDistanceUnit() == null || distance.getValue() == null
                    } else {
                        distance.getBaseValue() == null
                    }

    /**
     * Either coordinate missing makes the location unusable.
     */
    fun isNull(location: Location?): Boolean = location == null || location.lat == null || location.lng == null

    fun isEmpty(list: List<*>?): Boolean = list == null || list.isEmpty()

    fun isEmpty(map: Map<*, *>?): Boolean = map == null || map.isEmpty()

    /**
     * The base pair wins when both its unit and value are set. For example baseValue 10 with a
     * base unit and value 6.2 with a unit gives 10. A pair whose unit is set but value is null
     * falls through.
     */
    fun getValue(distance: Distance?): Float? = when {
        distance?.baseDistanceUnit != null && distance.baseValue != null -> distance.baseValue
        distance?.distanceUnit != null && distance.value != null -> distance.value
        else -> null
    }

    fun getValue(speed: Speed?): Float? = when {
        speed?.baseSpeedUnit != null && speed.baseValue != null -> speed.baseValue
        speed?.speedUnit != null && speed.value != null -> speed.value
        else -> null
    }

    fun getValue(voltage: Voltage?): Float? = when {
        voltage?.baseVoltageUnit != null && voltage.baseValue != null -> voltage.baseValue
        voltage?.voltageUnit != null && voltage.value != null -> voltage.value
        else -> null
    }

    /**
     * Uses the same branch order as getValue(Distance), so the unit returned always belongs to the
     * value returned there.
     */
    fun getUnit(distance: Distance?): DistanceUnit? = when {
        distance?.baseDistanceUnit != null && distance.baseValue != null -> distance.baseDistanceUnit
        distance?.distanceUnit != null && distance.value != null -> distance.distanceUnit
        else -> null
    }

    fun getValue(heading: Heading?): Float? = when {
        heading?.baseHeadingUnit != null && heading.baseValue != null -> heading.baseValue
        heading?.headingUnit != null && heading.value != null -> heading.value
        else -> null
    }

    /**
     * Turns a missing number into 0 for display or arithmetic; a real 0 and a missing value both
     * give 0.
     */
    fun getValue(value: Int?) = value ?: 0

    fun getValue(value: Float?) = value ?: 0F

    fun getUnit(speed: Speed?): SpeedUnit? = when {
        speed?.baseSpeedUnit != null && speed.baseValue != null -> speed.baseSpeedUnit
        speed?.speedUnit != null && speed.value != null -> speed.speedUnit
        else -> null
    }

    /**
     * Widens whichever Float is chosen to Double; a null fuelLevel short-circuits through let to
     * null.
     */
    fun getValue(fuelLevel: FuelLevel?): Double? = fuelLevel?.let { fuel ->
        when {
            fuel.baseFuelLevelUnit != null && fuel.baseValue != null -> fuel.baseValue?.toDouble()
            fuel.fuelLevelUnit != null && fuel.value != null -> fuel.value?.toDouble()
            else -> null
        }
    }

    fun getValue(fuelEfficiency: FuelEfficiency?): Float? = when {
        fuelEfficiency?.baseFuelEfficiencyUnit != null && fuelEfficiency.baseValue != null -> fuelEfficiency.baseValue
        fuelEfficiency?.fuelEfficiencyUnit != null && fuelEfficiency.value != null -> fuelEfficiency.value
        else -> null
    }

    fun getValue(fuelVolume: Volume?): Float? = when {
        fuelVolume?.baseVolumeUnit != null && fuelVolume.baseValue != null -> fuelVolume.baseValue
        fuelVolume?.volumeUnit != null && fuelVolume.value != null -> fuelVolume.value
        else -> null
    }

    fun getUnit(voltage: Voltage?): VoltageUnit? = when {
        voltage?.baseVoltageUnit != null && voltage.baseValue != null -> voltage.baseVoltageUnit
        voltage?.voltageUnit != null && voltage.value != null -> voltage.voltageUnit
        else -> null
    }

    fun getUnit(fuelEfficiency: FuelEfficiency?): FuelEfficiencyUnit? = when {
        fuelEfficiency?.baseFuelEfficiencyUnit != null && fuelEfficiency.baseValue != null -> fuelEfficiency.baseFuelEfficiencyUnit
        fuelEfficiency?.fuelEfficiencyUnit != null && fuelEfficiency.value != null -> fuelEfficiency.fuelEfficiencyUnit
        else -> null
    }

    fun getUnit(fuelVolume: Volume?): VolumeUnit? = when {
        fuelVolume?.baseVolumeUnit != null && fuelVolume.baseValue != null -> fuelVolume.baseVolumeUnit
        fuelVolume?.volumeUnit != null && fuelVolume.value != null -> fuelVolume.volumeUnit
        else -> null
    }

    /**
     * Only the wrapped value matters; a non-null state with a null value counts as null.
     */
    fun isNull(state: BooleanState?): Boolean = state == null || state.value == null

    fun isTrue(bool: Boolean?): Boolean = bool == true

    /**
     * False for a null state or a null value, so only an explicit true gives true.
     */
    fun isTrue(state: BooleanState?): Boolean = state != null && state.value != null && state.value!!

    fun isMeasurementNull(measurement: DeviceMeasurement?): Boolean = measurement == null || (measurement.value == null && measurement.baseValue == null)

    /**
     * A number without a verified flag counts as null, as does a missing number.
     */
    fun isNull(phoneNumber: PhoneNumber?): Boolean {
        return phoneNumber == null
                || phoneNumber.phoneNumber == null
                || phoneNumber.verified == null
    }


    /**
     * Both null counts as equal.
     */
    fun areEqual(one: String?, two: String?): Boolean = one == two

    /**
     * Nullable Doubles compare by IEEE rules under ==, so NaN never equals NaN there; the
     * Double.compare fallback makes two NaN values equal.
     */
    fun areEqual(one: Double?, two: Double?): Boolean = one == two || (one != null && two != null && java.lang.Double.compare(one, two) == 0)

    /**
     * The same reference or both null gives true at once. Otherwise all four fields must match,
     * each through the areEqual overload for its type, and one null side gives false.
     */
    fun areEqual(one: Interval?, two: Interval?): Boolean {

        return one == two
                ||
                ((one != null && two != null)
                        && areEqual(one.intervalType, two.intervalType)
                        && areEqual(one.value, two.value)
                        && areEqual(one.units, two.units)
                        && areEqual(one.initialValue, two.initialValue))
    }
}
