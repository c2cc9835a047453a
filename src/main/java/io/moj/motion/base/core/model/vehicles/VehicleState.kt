/*
 * Maps a Vehicle's reported status to a display state holding two string resource ids, a short
 * label and an extended text. Most states use one resource for both, while OFFLINE,
 * OFFLINE_SEARCHING and DRIVING_BUT_OFFLINE differ.
 */
package io.moj.motion.base.core.model.vehicles

import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.VehicleStatus.Status
import io.moj.motion.base.R

/**
 * Represents the current state of the vehicle.
 *
 * Use [VehicleState.fromVehicle] to get the vehicle state from the [Vehicle] object.
 */
enum class VehicleState(val textResId: Int, val extendedTextResId: Int) {
    DRIVING(R.string.vehicle_state_driving, R.string.vehicle_state_driving),
    PARKED(R.string.vehicle_state_parked, R.string.vehicle_state_parked),
    UNPLUGGED(R.string.vehicle_state_unplugged, R.string.vehicle_state_unplugged),
    OFFLINE(R.string.vehicle_state_offline, R.string.vehicle_state_offline_description),
    /**
     * Shares the short label of OFFLINE and differs only in its extended text.
     */
    OFFLINE_SEARCHING(
        R.string.vehicle_state_offline,
        R.string.vehicle_state_offline_searching_description
    ),
    /**
     * Shows the syncing label, but the driving text when extended.
     */
    DRIVING_BUT_OFFLINE(R.string.vehicle_state_syncing, R.string.vehicle_state_driving),
    STOLEN(R.string.vehicle_state_stolen, R.string.vehicle_state_stolen),
    UNKNOWN(R.string.accessibility_unknown, R.string.accessibility_unknown),
    /**
     * Returned when there is no vehicle or no status, and kept apart from OFFLINE.
     */
    OFF_LINE(R.string.vehicle_state_off_line, R.string.vehicle_state_off_line);


    companion object {
        /**
         * Returns the represented vehicle state of the [Vehicle].
         */
        fun fromVehicle(vehicle: Vehicle?): VehicleState {
            // A null vehicle, a missing vehicleStatus or a null status all reach the null branch,
            // so callers may pass null.
            return when (vehicle?.vehicleStatus?.status) {
                null -> OFF_LINE
                Status.MOVING -> DRIVING
                Status.STOPPED -> PARKED
                Status.UNPLUGGED -> UNPLUGGED
                Status.OFFLINE -> OFFLINE
                Status.UNREACHABLE -> OFFLINE_SEARCHING
                Status.SYNCING -> DRIVING_BUT_OFFLINE
                Status.UNKNOWN -> UNKNOWN
                Status.STOLEN -> STOLEN
            }
        }
    }
}
