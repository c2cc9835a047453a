/*
 * Loads every stored vehicle, sorts them with VehicleNameComparator, and decorates them from the
 * storage JSON through VehicleUtils.getDecoratedVehicles. The superclass receives the URI for the
 * whole Storage entity rather than the single item keyed by VehiclesStorage.STORAGE_KEY. The
 * result is never null, only possibly empty.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import com.google.gson.Gson
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.util.VehicleNameComparator
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.core.model.DecoratedVehicle
import nl.qbusict.cupboard.ProviderCompartment
import org.koin.android.ext.android.getDefaultScope
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

class DecoratedVehicleMapLoader(context: Context) : AbstractLoader<List<DecoratedVehicle>>(context, arrayOf(ContentUri.forEntity(Vehicle::class.java), ContentUri.forEntity(Storage::class.java))) {

    override fun loadInBackground(): List<DecoratedVehicle> {
        val compartment: ProviderCompartment = context.app.getDefaultScope().get()
        // Sorting happens before decoration, so the vehicles go to getDecoratedVehicles in name
        // order.
        val vehicles: List<Vehicle> = compartment.query(ContentUri.forEntity(Vehicle::class.java), Vehicle::class.java)
            .list()
            .sortedWith(VehicleNameComparator(context))
        // Absent when nothing is saved under the key; it is passed on as null.
        val vehicleStorage: Storage? =
            compartment.get(
                ContentUri(Storage::class.java).id(VehiclesStorage.STORAGE_KEY).toUri(),
                Storage::class.java
            )

        // Taken from the same Koin default scope as the compartment.
        val gson: Gson = context.app.getDefaultScope().get()

        return VehicleUtils.getDecoratedVehicles(gson, vehicles, vehicleStorage)
    }
}
