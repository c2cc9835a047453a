/*
 * Loads every geofence row and applies the stored notification sound to each one, the same way as
 * the single-geofence loader but over a list. The list query and the Storage read both run before
 * the loop. The sound map is parsed from the Storage value with Gson once per geofence. When no
 * Storage record exists, the geofences are returned unchanged.
 */
package io.moj.mobile.android.motion.data.loader

import io.moj.mobile.android.motion.data.model.Geofence.Notification
import android.content.Context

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
 * Loads the geofence list in the background, applying each stored notification sound.
 */
class GeofencesLoader(context: Context) : AbstractLoader<List<Geofence>>(
        context,
        ContentUri.forEntity(Geofence::class.java),
        ContentUri.forEntityItem(Storage::class.java, StorageHelper.KEY_MOTION_SOUND_GEOFENCES)
) {
    public override fun loadInBackground(): List<Geofence> {
        val compartment = (context.applicationContext as App).getDefaultScope().get<ProviderCompartment>()
        val geofenceList: List<Geofence>? = compartment.query(ContentUri.forEntity(Geofence::class.java), Geofence::class.java).list()
        val storage = compartment.get(ContentUri.forEntityItem(Storage::class.java, StorageHelper.KEY_MOTION_SOUND_GEOFENCES), Storage::class.java)

        // An empty list skips the loop and is returned as it is.
        geofenceList?.forEach { geofence ->
            if (storage != null) {
                val geofenceSoundMap = NotificationUtils.getGeofenceSoundMap(Gson(), storage.value)
                val geofenceSound = NotificationUtils.getGeofenceSound(geofenceSoundMap, geofence.id)

                // Reuses the existing Notification or attaches a new one, so the sound assignment
                // below always has a target.
                val notification: Notification = geofence.notification ?: Notification()
                geofence.notification = notification
                geofence.notification!!.sound = geofenceSound.sound
            }
        }

        return geofenceList!!
    }
}
