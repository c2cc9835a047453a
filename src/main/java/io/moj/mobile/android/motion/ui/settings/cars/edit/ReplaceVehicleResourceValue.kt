/*
 * Works like the user variant, but the caller names the resource path; the response body, possibly
 * null, is stored under the user id and entry key.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import io.moj.motion.data.util.StorageV1Updater
import org.koin.android.ext.android.defaultScope
import retrofit2.Response

internal suspend fun replaceVehicleResourceValue(
    fragment: CarProfileFragment,
    resource: String,
    userId: String,
    entryKey: String,
    response: Response<String?>
) {
    val updater = fragment.defaultScope.get<StorageV1Updater>()
    updater.replaceResourceValue(resource, userId, entryKey, response.body())
}
