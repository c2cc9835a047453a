/*
 * Tracks which vehicles are flagged stolen, saving the map as JSON in preferences and reloading it
 * on construction. setVehiclesSVLState refreshes the map from each vehicle's status. When a
 * vehicle goes from stolen to not stolen, it posts a one-shot restored event and records the id
 * until consumeVehicleRestoreState removes it. The change event fires after every update and
 * whenever the selected asset preference changes. The id parameters default to the selected asset.
 */
package io.moj.motion.emergency.data

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.VehicleStatus
import io.moj.motion.base.helper.isSVLFeatureEnabled
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.livedata.ConsumableEvent
import io.moj.motion.base.util.livedata.EventObserver

class SVLStateManager(private val context: Context) {
    private val stolenStateMap: HashMap<String, Boolean> = hashMapOf()
    /**
     * Starts holding Unit, so a newly registered observer receives a value right away.
     */
    private val svlStateChangeEvent = MutableLiveData(Unit)
    private val preferenceListener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                if (key == Preference.SELECTED_ASSET.key) {
                    svlStateChangeEvent.postValue(Unit)
                }
            }
    private val gson = Gson()

    private val vehicleRestoredEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val restoredVehiclesId: MutableList<String> = mutableListOf()

    init {
        // SharedPreferences holds change listeners weakly, so keeping the listener in a field
        // keeps it registered for this object's lifetime.
        Preference.getPrefs(context)?.registerOnSharedPreferenceChangeListener(preferenceListener)
        restoreStateMap()
    }

    private fun restoreStateMap() {
        // Missing or blank JSON leaves the map empty, and loaded entries overwrite any keys
        // already present.
        Preference.SVL_STATE_MAP.getValue(context)?.takeIf { it.isNotBlank() }?.let {
            val type = object : TypeToken<HashMap<String, Boolean>>() {}.type
            val map: HashMap<String, Boolean> =
                    gson.fromJson(it, type)
            stolenStateMap.putAll(map)
            // A change event is posted only when a selected asset exists.
            Preference.SELECTED_ASSET.getValue(context)?.takeIf { asset -> asset.isNotBlank() }?.let {
                svlStateChangeEvent.postValue(Unit)
            }
        }
    }

    fun setVehiclesSVLState(vararg vehicles: Vehicle?) {
        // With the feature off, nothing is stored, persisted or posted.
        if (!context.isSVLFeatureEnabled()) {
            return
        }
        if (vehicles.isEmpty()) {
            return
        }
        for (vehicle in vehicles) {
            // Null vehicles, blank ids and missing statuses are skipped and keep any earlier
            // entry.
            if (vehicle == null) {
                continue
            }
            if (vehicle.id.isBlank()) {
                continue
            }
            if (vehicle.vehicleStatus == null) {
                continue
            }

            val isStolen = vehicle.vehicleStatus.status == VehicleStatus.Status.STOLEN

            // The check runs before the map is updated, so it compares against the previous value.
            // For example, a stored true with a new non-STOLEN status posts one restored event. A
            // vehicle never seen before reads as false and posts nothing. The same id can be added
            // more than once.
            if (wasVehicleStolen(vehicle.id) && !isStolen) {
                vehicleRestoredEvent.postValue(ConsumableEvent(Unit))
                restoredVehiclesId.add(vehicle.id)
            }

            stolenStateMap[vehicle.id] = isStolen
        }

        // The whole map is written and the event posted even when every vehicle was skipped.
        Preference.SVL_STATE_MAP.setValue(context, gson.toJson(stolenStateMap))
        svlStateChangeEvent.postValue(Unit)
    }

    fun wasVehicleStolen(
        vehicleId: String = Preference.SELECTED_ASSET.getValue(context) ?: ""
    ): Boolean {
        // A blank id, as when no asset is selected, reads as not stolen.
        if (vehicleId.isBlank()) return false
        return stolenStateMap[vehicleId] ?: false
    }

    fun observeSVLStateChangeEvent(lifecycleOwner: LifecycleOwner, observer: Observer<Unit>) {
        // With the feature off, the observer is never registered and gets no callbacks.
        if (!context.isSVLFeatureEnabled()) {
            return
        }
        svlStateChangeEvent.observe(lifecycleOwner, observer)
    }

    fun observeVehicleRestoredEvent(
        lifecycleOwner: LifecycleOwner,
        observer: EventObserver<Unit>
    ) {
        if (!context.isSVLFeatureEnabled()) {
            return
        }
        vehicleRestoredEvent.observe(lifecycleOwner, observer)
    }

    fun isVehicleWasRestored(
        vehicleId: String = Preference.SELECTED_ASSET.getValue(context) ?: ""
    ): Boolean {
        // Restored ids live only in memory and stay until consumeVehicleRestoreState removes them.
        return restoredVehiclesId.contains(vehicleId)
    }

    fun consumeVehicleRestoreState(
        vehicleId: String = Preference.SELECTED_ASSET.getValue(context) ?: ""
    ): Boolean {
        // Removes one occurrence and returns whether one was present, so duplicate ids need
        // repeated calls.
        return restoredVehiclesId.remove(vehicleId)
    }
}
