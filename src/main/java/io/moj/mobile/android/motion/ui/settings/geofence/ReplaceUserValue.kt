package io.moj.mobile.android.motion.ui.settings.geofence

import io.moj.java.sdk.Resource
import io.moj.motion.data.util.StorageV1Updater
import org.koin.android.ext.android.getDefaultScope
import retrofit2.Response

/**
 * Replaces a value of the user resource through [StorageV1Updater.replaceResourceValue].
 *
 * @param response The newly targeted value that will replace the existing value.
 */
suspend fun GeofenceAddEditFragment.replaceUserValue(userId: String, key: String, response: Response<String>) {
    // Retrofit gives a null body for unsuccessful responses, and that null is passed on unchanged.
    getDefaultScope().get<StorageV1Updater>().replaceResourceValue(Resource.USER.path, userId, key, response.body())
}
