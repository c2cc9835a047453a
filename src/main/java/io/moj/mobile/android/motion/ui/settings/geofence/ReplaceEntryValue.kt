package io.moj.mobile.android.motion.ui.settings.geofence

import io.moj.motion.data.util.StorageV1Updater
import org.koin.android.ext.android.getDefaultScope
import retrofit2.Response

/**
 * Replaces a value of the given resource through [StorageV1Updater.replaceResourceValue].
 *
 * @param response The newly targeted value that will replace the existing value.
 */
suspend fun GeofenceAddEditFragment.replaceEntryValue(resource: String, userId: String, entryKey: String, response: Response<String>) {
    // Same as replaceUserValue but for any resource path; the updater is looked up in the Koin
    // scope on each call.
    getDefaultScope().get<StorageV1Updater>().replaceResourceValue(resource, userId, entryKey, response.body())
}
