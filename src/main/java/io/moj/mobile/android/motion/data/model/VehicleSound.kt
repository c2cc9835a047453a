/*
 * Holds per-alert notification sound choices for a vehicle, mapped to and from JSON by Gson
 * through the SerializedName keys, along with a flag read from the "UseDefault" key. Each alert
 * type has its own nullable SoundSetting, so a key missing from the JSON leaves that field null
 * rather than filled in. Value equality and hashing are written by hand over one shared list of
 * fields. The companion builds a populated starting instance, creating every setting through one
 * helper that picks a NotificationSound and turns the setting's default-use flag off.
 */
package io.moj.mobile.android.motion.data.model

import com.google.gson.annotations.SerializedName
import io.moj.mobile.android.motion.ui.shared.NotificationSound

/**
 * Mutable, with a no-arg constructor so Gson can create an instance and then assign its fields.
 * Because equals and hashCode read mutable fields, an instance must not be changed while it is
 * stored as a key in a hash-based collection.
 */
class VehicleSound {
        /**
         * The string in each annotation is the JSON key, so renaming the Kotlin property leaves
         * the wire format unchanged, but editing the string does not.
         */
        @SerializedName("TripStart")
        var tripStart: SoundSetting? = null
        @SerializedName("TripCompleted")
        var tripComplete: SoundSetting? = null
        @SerializedName("LowFuel")
        var lowFuel: SoundSetting? = null
        @SerializedName("Speed")
        var speed: SoundSetting? = null
        @SerializedName("Disturbance")
        var disturbance: SoundSetting? = null
        @SerializedName("Towing")
        var towing: SoundSetting? = null
        @SerializedName("CheckEngine")
        var checkEngine: SoundSetting? = null
        @SerializedName("LowBattery")
        var lowBattery: SoundSetting? = null
        @SerializedName("Dtc")
        var dtc: SoundSetting? = null
        @SerializedName("Recalls")
        var recalls: SoundSetting? = null
        @SerializedName("AirFilter")
        var airFilter: SoundSetting? = null
        @SerializedName("ServiceBulletins")
        var serviceBulletins: SoundSetting? = null
        @SerializedName("MaintenanceReminder")
        var maintenanceReminder: SoundSetting? = null
        @SerializedName("BrakeFluidLevel")
        var brakeFluidLevel: SoundSetting? = null
        @SerializedName("Seatbelt")
        var seatbelt: SoundSetting? = null
        @SerializedName("EmergencyLightIncident")
        var emergencyLightIncident: SoundSetting? = null
        @SerializedName("BluetoothReminder")
        var bluetoothReminder: SoundSetting? = null
        @SerializedName("TirePressure")
        var tirePressure: SoundSetting? = null
        @SerializedName("OilLevel")
        var oilLevel: SoundSetting? = null
        @SerializedName("OilPressure")
        var oilPressure: SoundSetting? = null
        @SerializedName("OilTemperature")
        var oilTemperature: SoundSetting? = null
        /**
         * Filled from the "UseDefault" key. As a nullable Boolean it has three states, so null
         * (key absent) is distinct from false in both equals and hashCode.
         */
        @SerializedName("UseDefault")
        var isDisabled: Boolean? = null

        /**
         * Checks identity first as a shortcut, then the type, then compares field by field and
         * returns on the first mismatch; settings are compared through SoundSetting's own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is VehicleSound)
                return false

            if (tripStart != other.tripStart) return false
            if (seatbelt != other.seatbelt) return false
            if (tripComplete != other.tripComplete) return false
            if (lowFuel != other.lowFuel) return false
            if (speed != other.speed) return false
            if (disturbance != other.disturbance) return false
            if (towing != other.towing) return false
            if (checkEngine != other.checkEngine) return false
            if (lowBattery != other.lowBattery) return false
            if (dtc != other.dtc) return false
            if (recalls != other.recalls) return false
            if (airFilter != other.airFilter) return false
            if (serviceBulletins != other.serviceBulletins) return false
            if (maintenanceReminder != other.maintenanceReminder) return false
            if (brakeFluidLevel != other.brakeFluidLevel) return false
            if (emergencyLightIncident != other.emergencyLightIncident) return false
            if (bluetoothReminder != other.bluetoothReminder) return false

            // The flag is compared last: two null flags count as equal, while null and false do
            // not.
            return isDisabled == other.isDisabled
        }

        /**
         * Uses the same fields, in the same order, as equals, so equal objects give equal hashes;
         * a field added to one must be added to the other. Each step multiplies the running result
         * by 31 and adds the next field's hash, with null adding 0.
         */
        override fun hashCode(): Int {
            var result = tripStart?.hashCode() ?: 0
            result = 31 * result + (seatbelt?.hashCode() ?: 0)
            result = 31 * result + (tripComplete?.hashCode() ?: 0)
            result = 31 * result + (lowFuel?.hashCode() ?: 0)
            result = 31 * result + (speed?.hashCode() ?: 0)
            result = 31 * result + (disturbance?.hashCode() ?: 0)
            result = 31 * result + (towing?.hashCode() ?: 0)
            result = 31 * result + (checkEngine?.hashCode() ?: 0)
            result = 31 * result + (lowBattery?.hashCode() ?: 0)
            result = 31 * result + (dtc?.hashCode() ?: 0)
            result = 31 * result + (recalls?.hashCode() ?: 0)
            result = 31 * result + (airFilter?.hashCode() ?: 0)
            result = 31 * result + (serviceBulletins?.hashCode() ?: 0)
            result = 31 * result + (maintenanceReminder?.hashCode() ?: 0)
            result = 31 * result + (brakeFluidLevel?.hashCode() ?: 0)
            result = 31 * result + (emergencyLightIncident?.hashCode() ?: 0)
            result = 31 * result + (bluetoothReminder?.hashCode() ?: 0)
            // Example: with every setting null and isDisabled false, result stays 0 until this
            // step and becomes 31 * 0 + 1237 = 1237, since false hashes to 1237 on the JVM; with
            // isDisabled null the result stays 0.
            result = 31 * result + (isDisabled?.hashCode() ?: 0)
            return result
        }

    companion object {

        /**
         * Returns a new instance on each call, so callers can modify it without affecting other
         * instances.
         */
        fun newDefault(): VehicleSound {
            val vehicleSound = VehicleSound()
            vehicleSound.isDisabled = false
            // Each call creates a separate SoundSetting, so alerts given the same sound, such as
            // the WARNING_BELL ones, do not share an object and can be changed independently.
            vehicleSound.tripStart = getDefault(NotificationSound.MOJIO)
            vehicleSound.tripComplete = getDefault(NotificationSound.ALL_DONE)
            vehicleSound.lowFuel = getDefault(NotificationSound.CHIME)
            vehicleSound.speed = getDefault(NotificationSound.NOTIFY)
            vehicleSound.disturbance = getDefault(NotificationSound.CHIME)
            vehicleSound.towing = getDefault(NotificationSound.ALARM_PULSE)
            vehicleSound.checkEngine = getDefault(NotificationSound.WARNING_BELL)
            vehicleSound.lowBattery = getDefault(NotificationSound.WARNING_BELL)
            vehicleSound.dtc = getDefault(NotificationSound.WARNING_BELL)
            vehicleSound.recalls = getDefault(NotificationSound.WARNING_BELL)
            vehicleSound.airFilter = getDefault(NotificationSound.NOTIFY)
            vehicleSound.serviceBulletins = getDefault(NotificationSound.CHIME)
            vehicleSound.brakeFluidLevel = getDefault(NotificationSound.NOTIFY)
            vehicleSound.maintenanceReminder = getDefault(NotificationSound.NOTIFY)
            vehicleSound.seatbelt = getDefault(NotificationSound.NOTIFY)
            vehicleSound.emergencyLightIncident = getDefault(NotificationSound.ALARM_PULSE)
            vehicleSound.bluetoothReminder = getDefault(NotificationSound.WARNING_BELL)
            return vehicleSound
        }

        private fun getDefault(): SoundSetting {
            return getDefault(NotificationSound.DEFAULT)
        }

        /**
         * Creates a fresh SoundSetting holding the given sound, with its use-default flag set to
         * false.
         */
        private fun getDefault(sound: NotificationSound): SoundSetting {
            val setting = SoundSetting()
            setting.setNotificationSound(sound)
            setting.setUseDefault(false)
            return setting
        }
    }
}
