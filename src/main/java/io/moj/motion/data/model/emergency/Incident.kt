/*
 * Models one emergency incident with its vehicle and phone locations, timestamps, abort and invoke
 * flags, and incident type.
 */
package io.moj.motion.data.model.emergency

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation from these primary constructor properties.
 */
@Parcelize
data class Incident(
    var id: String,
    var tenantId: String,
    var vehicleId: String,
    var userId: String,
    var requestSource: String? = null,
    var crashIndex : Int = 0,
    var isAborted: Boolean = false,
    var isInvoked: Boolean = false,
    val vehicleLocation: Location,
    val phoneLocation: Location,
    val incidentTimestamp: String,
    val invokedTimestamp: String,
    val abortedTimestamp: String,
    val incidentType: IncidentType,
    val message: String?
) : Parcelable
