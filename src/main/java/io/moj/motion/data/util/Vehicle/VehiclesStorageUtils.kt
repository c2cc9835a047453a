package io.moj.motion.data.util.Vehicle

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.moj.java.sdk.model.values.StorageEntry
import io.moj.motion.base.core.model.Storage
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

/**
 * Reads what the user stored about their vehicles (the "Motion.Vehicles" storage value, JSON) into
 * [VehiclesStorage]. A value that cannot be read leaves the current content in place.
 */
object VehiclesStorageUtils {

    fun fromStorage(value: String?, gson: Gson?): VehiclesStorage {
        if (!value.isNullOrEmpty()) {
            try {
                (gson ?: Gson()).fromJson(value, VehiclesStorage.VehicleContainer::class.java)?.let {
                    VehiclesStorage.container = it
                }
            } catch (e: JsonSyntaxException) {
                // Not vehicle storage JSON: keep what is known.
            }
        }
        return VehiclesStorage
    }

    fun fromStorage(storage: Storage?, gson: Gson?): VehiclesStorage = fromStorage(storage?.value, gson)

    /**
     * Picks the "Motion.Vehicles" entry of the user's storage; without one, the storage keeps what
     * is known. Never null.
     */
    fun fromStorageList(entries: List<StorageEntry>?, gson: Gson?): VehiclesStorage =
        fromStorage(entries?.firstOrNull { it.key == VehiclesStorage.STORAGE_KEY }?.value, gson)
}
