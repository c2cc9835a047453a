/*
 * Loads one vehicle by id and wraps it with the color, icon and map visibility kept in the JSON
 * stored under VehiclesStorage.STORAGE_KEY. If the query throws IllegalStateException or
 * NullPointerException, the error is logged and the result is null. When mapWithMojio is set, the
 * vehicle keeps its mojioId only if that Mojio loads and its vehicleId matches this vehicleId. The
 * result is null whenever no vehicle is found, even though the decoration is still computed.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import com.google.gson.Gson
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.io.db.Selection
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import nl.qbusict.cupboard.ProviderCompartment
import org.koin.android.ext.android.getDefaultScope

internal class DecoratedVehicleLoader(context: Context, private val vehicleId: String?, private val mapWithMojio: Boolean = false) : AbstractLoader<DecoratedVehicle>(context, arrayOf(ContentUri.forEntity(Vehicle::class.java), ContentUri.forEntityItem(Storage::class.java, VehiclesStorage.STORAGE_KEY))) {

    companion object {
        private const val TAG = "DecoratedVehicleLoader"
    }

    override fun loadInBackground(): DecoratedVehicle? {

        val compartment: ProviderCompartment = context.app.getDefaultScope().get()

        // A null vehicleId is sent as an empty selection argument rather than null.
        val vehicle: Vehicle? = try {
            compartment.query(ContentUri.forEntity(Vehicle::class.java), Vehicle::class.java)
                .withSelection(Selection.equals("Id"), vehicleId ?: "")
                .get()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Could not load vehicle", e)
            return null
        } catch (e: NullPointerException) {
            Log.e(TAG, "Could not load vehicle", e)
            return null
        }

        // If we should ensure that we only map to the correct Mojio.
        if (mapWithMojio && vehicle != null && !vehicle.mojioId.isNullOrEmpty()) {

            // Unlike the vehicle query, a failure here does not abort the load. The Mojio becomes
            // null, and the check below then clears the vehicle's mojioId.
            val mojio: Mojio? = try {
                compartment.query(ContentUri.forEntity(Mojio::class.java), Mojio::class.java)
                        .withSelection(Selection.equals("Id"), vehicle.mojioId)
                        .get()
            } catch (e: IllegalStateException) {
                Log.e(TAG, "Could not load vehicle", e)
                null
            } catch (e: NullPointerException) {
                Log.e(TAG, "Could not load vehicle", e)
                null
            }

            // For example, if vehicle A has mojioId M but M's vehicleId is B, the mojioId is
            // cleared. This changes the loaded Vehicle object before it is wrapped.
            if (mojio == null || mojio.vehicleId != vehicleId) {
                vehicle.mojioId = null
            }
        }

        val vehicleStorage: Storage? =
            compartment.get(
                ContentUri(Storage::class.java).id(VehiclesStorage.STORAGE_KEY).toUri(),
                Storage::class.java
            )

        val vehicleStorageJsonString: String? = vehicleStorage?.value

        // A missing storage row or a null value leaves this null, so every per-vehicle setting
        // below falls back to its default.
        val vehiclesStorage: VehiclesStorage? = if (vehicleStorageJsonString == null) {
            null
        } else {
            val gson: Gson = context.app.getDefaultScope().get()
            gson.fromJson(vehicleStorageJsonString, VehiclesStorage::class.java)
        }

        // Looks up this loader's vehicleId in the parsed storage. A missing entry leaves color and
        // icon to be parsed from null.
        val storageVehicle: VehiclesStorage.Vehicle? = vehiclesStorage?.getVehicle(vehicleId)

        val decoration: DecoratedVehicle.Decoration = DecoratedVehicle.Decoration(
            AssetColor.fromString(storageVehicle?.color),
            DecoratedVehicle.Model.fromString(storageVehicle?.icon)
        )
        // Vehicles default to being shown on the map when storage holds no entry for them.
        val showOnMap: Boolean = storageVehicle?.showOnMap ?: true

        return if (vehicle != null) DecoratedVehicle(vehicle, decoration, showOnMap) else null
    }
}
