/*
 * Keeps one incident type per vehicle in a single preference entry, stored as a map keyed by
 * vehicle id. Both public functions load the whole map through getIncidentTypeMap;
 * storeVehicleIncident writes the full map back only when that vehicle's type changes.
 */
package io.moj.motion.emergency.utils

import android.content.Context
import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import com.google.gson.reflect.TypeToken
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.emergency.IncidentType

fun storeVehicleIncident(context: Context, vehicleId: String, incidentType: IncidentType) {
    val vehicleIncidentTypes = getIncidentTypeMap(context)
    // A missing key reads as null, so any type counts as a change; an equal value skips the
    // preference write.
    if (vehicleIncidentTypes[vehicleId] != incidentType) {
        vehicleIncidentTypes[vehicleId] = incidentType
        Preference.EMERGENCY_INCIDENTS_TYPE.putObject(
            context = context,
            obj = vehicleIncidentTypes
        )
    }
}

fun getStoredIncidentByVehicleId(context: Context, vehicleId: String): IncidentType? {
    val vehicleIncidentTypes = getIncidentTypeMap(context)
    return vehicleIncidentTypes[vehicleId]
}

private fun getIncidentTypeMap(context: Context): ArrayMap<String, IncidentType> {
    val type = object : TypeToken<ArrayMap<String, IncidentType>>(){}.type
    // Falls back to an empty map when nothing is stored yet.
    return Preference.EMERGENCY_INCIDENTS_TYPE.getObject(
        context = context,
        type = type
    ) ?: arrayMapOf()
}
