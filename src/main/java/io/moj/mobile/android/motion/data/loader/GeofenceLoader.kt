/*
 * Loads one geofence by id through the ProviderCompartment obtained from the app's Koin default
 * scope, then overlays the notification sound kept in the Storage record under
 * StorageHelper.KEY_MOTION_SOUND_GEOFENCES. The geofence is read first, and the Storage record is
 * read only when the geofence exists. The Storage value is parsed with Gson into a sound map that
 * is keyed by geofence id.
 */
package io.moj.mobile.android.motion.data.loader

import io.moj.mobile.android.motion.data.model.Geofence.Notification
import android.content.Context
import android.os.Parcelable

import com.google.gson.Gson

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.util.NotificationUtils

import nl.qbusict.cupboard.ProviderCompartment

import org.koin.android.ext.android.getDefaultScope
import io.moj.mobile.android.motion.data.helper.StorageHelper

/**
 * Loads a geofence in the background, applying its stored notification sound.
 */
class GeofenceLoader(
    context: Context,
    private val geofenceId: String
) : AbstractLoader<Geofence>(
        context,
        ContentUri.forEntityItem(Geofence::class.java, geofenceId),
        ContentUri.forEntityItem(Storage::class.java, StorageHelper.KEY_MOTION_SOUND_GEOFENCES)
) {
    public override fun loadInBackground(): Geofence? {
        val compartment = (context.applicationContext as App).getDefaultScope().get<ProviderCompartment>()

        // The item URI built from geofenceId yields that single row, or null when no such geofence
        // exists.
        val geofence = compartment.get(ContentUri.forEntityItem(Geofence::class.java, geofenceId), Geofence::class.java)

        if (geofence == null) {
            return null
        }

        // Without this Storage record, the geofence is returned with its notification exactly as
        // loaded.
        val storage = compartment.get(ContentUri.forEntityItem(Storage::class.java, StorageHelper.KEY_MOTION_SOUND_GEOFENCES), Storage::class.java)

        if (storage != null) {
            val geofenceSoundMap = NotificationUtils.getGeofenceSoundMap(Gson(), storage.value)
            val geofenceSound = NotificationUtils.getGeofenceSound(geofenceSoundMap, geofence.id)

            // Attaches an empty Notification when the geofence has none, so the sound assignment
            // on the next line has a target.
            val notification: Parcelable = geofence.notification ?: Notification().also { geofence.notification = it }
            geofence.notification!!.sound = geofenceSound.sound
        }

        return geofence
    }
}
