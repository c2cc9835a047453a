/*
 * Builds, off the main thread, a pairing of every stored vehicle (decorated with its storage
 * settings) with every stored Mojio device. loadInBackground takes the compartment and Gson from
 * the app's Koin default scope. It reads the vehicles, the vehicle storage row and the devices,
 * then hands the decorated vehicles and the devices to AssetDeviceMap. The three URIs given to the
 * superclass name the same sources the method reads: vehicles, Mojios and the single storage item
 * under VehiclesStorage.STORAGE_KEY.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import com.google.gson.Gson
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.motion.base.core.model.DecoratedVehicle
import org.koin.android.ext.android.getDefaultScope
import nl.qbusict.cupboard.ProviderCompartment
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

/**
 * Loads a map of assets -> devices
 */
internal class AssetDeviceMapLoader(context: Context) : AbstractLoader<AssetDeviceMap>(
    context, arrayOf(
        ContentUri.forEntity(Vehicle::class.java),
        ContentUri.forEntity(Mojio::class.java),
        ContentUri.forEntityItem(Storage::class.java, VehiclesStorage.STORAGE_KEY)
    )
) {

    /**
     * Decoration needs both the vehicle list and the storage row. Devices are read on their own
     * and are not matched against vehicles, so the result can hold devices that no listed vehicle
     * refers to.
     */
    override fun loadInBackground(): AssetDeviceMap {
        // Throws ClassCastException if the application context is not App.
        val compartment: ProviderCompartment =
            (context.applicationContext as App).getDefaultScope().get()
        val vehicles: List<Vehicle> =
            compartment.query(ContentUri.forEntity(Vehicle::class.java), Vehicle::class.java)
                .list()

        // The storage row may be absent, so this stays nullable and is passed on as is.
        val vehicleStorage: Storage? =
            compartment.get(
                ContentUri(Storage::class.java).id(VehiclesStorage.STORAGE_KEY).toUri(),
                Storage::class.java
            )

        val gson: Gson = getApp(context).getDefaultScope().get()

        val decoratedVehicles: List<DecoratedVehicle> =
            VehicleUtils.getDecoratedVehicles(gson, vehicles, vehicleStorage)

        val devices: List<Mojio> = compartment.query(
            ContentUri.forEntity(Mojio::class.java),
            Mojio::class.java
        )
            .list()

        return AssetDeviceMap(decoratedVehicles, devices)
    }

    /**
     * Repeats the App cast from loadInBackground and has the same ClassCastException risk.
     */
    private fun getApp(context: Context): App {
        return context.applicationContext as App
    }
}
