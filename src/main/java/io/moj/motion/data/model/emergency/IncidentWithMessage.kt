/*
 * Pairs an incident type with an optional message, defaulting to NONE and null.
 */
package io.moj.motion.data.model.emergency

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IncidentWithMessage(
    val type: IncidentType = IncidentType.NONE,
    val message: String? = null
) : Parcelable
