/*
 * Lists incident kinds; Gson maps each constant to and from its SerializedName string, not the
 * constant name.
 */
package io.moj.motion.data.model.emergency

import com.google.gson.annotations.SerializedName

enum class IncidentType {
    @SerializedName("CriticalCrash")
    CRITICAL_CRASH,

    @SerializedName("RoadsideAssistance")
    ROADSIDE_ASSISTANCE,

    @SerializedName("ManualPending")
    MANUAL_PENDING,

    /**
     * NONE serializes as "None" and is the default type of IncidentWithMessage.
     */
    @SerializedName("None")
    NONE,

    @SerializedName("CancelledManually")
    CANCELLED_MANUALLY,

    @SerializedName("LightCrash")
    LIGHT_CRASH,

    @SerializedName("LightCrashPending")
    LIGHT_CRASH_PENDING,

    @SerializedName("CancelledByEgressFailure")
    CANCELLED_BY_EGRESS_FAILURE
}
