/*
 * Passes a response body, which may be null, to the StorageV1Updater taken from the fragment's
 * Koin default scope, replacing that resource value.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import io.moj.motion.data.util.StorageV1Updater
import org.koin.android.ext.android.defaultScope
import retrofit2.Response

suspend fun CarProfileFragment.replaceVehicleStorage(
    resource: String,
    userId: String,
    entryKey: String,
    response: Response<String>
) {
    val storageV1Updater = defaultScope.get<StorageV1Updater>()
    storageV1Updater.replaceResourceValue(resource, userId, entryKey, response.body())
}
