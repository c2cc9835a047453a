/*
 * Background loader that returns the VehicleSound for one vehicle. The value is read from a single
 * Storage row that holds sound settings keyed by vehicle. That row's item URI is given to
 * AbstractLoader. loadInBackground queries the same row and picks this vehicle's entry from the
 * map StorageHelper builds from it.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context

import io.moj.mobile.android.motion.data.helper.StorageHelper
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.io.db.Selection

import nl.qbusict.cupboard.ProviderCompartment

import org.koin.android.ext.android.defaultScope

class VehicleSoundSettingsLoader(
    context: Context, private val vehicleId: String
) : AbstractLoader<VehicleSound>(
        context = context,
        uris = arrayOf(ContentUri.forEntityItem(Storage::class.java, StorageHelper.KEY_MOTION_SOUND_VEHICLES))
) {

    override fun loadInBackground(): VehicleSound? {
        val app = context.app
        val compartment = app.defaultScope.get<ProviderCompartment>()
        // Selects the Storage row whose Id equals the sound-vehicles key and takes one row with
        // get().
        val vehicleSoundStorage = compartment.query(ContentUri.forEntity(Storage::class.java), Storage::class.java)
                .withSelection(Selection.equals("Id"), StorageHelper.KEY_MOTION_SOUND_VEHICLES)
                .get()
        // Returns null when the helper yields no map or when the map has no entry for vehicleId.
        return StorageHelper.getVehicleSoundMap(app, vehicleSoundStorage)?.get(vehicleId)
    }
}
