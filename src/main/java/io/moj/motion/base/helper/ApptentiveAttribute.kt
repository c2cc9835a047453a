/*
 * Maps each custom person attribute to the key string sent to Apptentive.
 */
package io.moj.motion.base.helper

enum class ApptentiveAttribute(val tag: String) {
    USER_ID("UserID"),
    EMAIL("EmailAddress"),
    ACTIVE_DEVICES("ActiveDevices"),
    VEHICLE_STATUS("VehicleStatus"),
    SIGN_UP_DAYS("SignUpDays")
}
