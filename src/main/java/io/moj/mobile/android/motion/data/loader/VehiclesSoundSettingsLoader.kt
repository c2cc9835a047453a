/*
 * Loads the per-vehicle sound settings map in the background from the Storage row whose Id equals
 * StorageHelper.KEY_MOTION_SOUND_VEHICLES. The URI array given to AbstractLoader names that same
 * storage item.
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

import org.koin.android.ext.android.getDefaultScope

class VehiclesSoundSettingsLoader(
    context: Context
) : AbstractLoader<Map<String, VehicleSound>>(
    context,
    arrayOf(ContentUri.forEntityItem(Storage::class.java, StorageHelper.KEY_MOTION_SOUND_VEHICLES))
) {

    override fun loadInBackground(): Map<String, VehicleSound> {

        val app = context.app

        // The Cupboard ProviderCompartment comes from the Koin default scope, and get() returns
        // the first matching row, or null when there is none.
        val storage = app.getDefaultScope().get<ProviderCompartment>()
            .query(ContentUri.forEntity(Storage::class.java), Storage::class.java)
            .withSelection(Selection.equals("Id"), StorageHelper.KEY_MOTION_SOUND_VEHICLES)
            .get()

        // A null map from StorageHelper becomes an empty map, so this loader never delivers null.
        return StorageHelper.getVehicleSoundMap(app, storage) ?: emptyMap()
    }
}
