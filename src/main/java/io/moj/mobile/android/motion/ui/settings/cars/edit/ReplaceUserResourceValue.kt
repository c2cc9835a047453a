/*
 * Writes a response body into the user resource's stored values, using the fragment's Koin scope
 * to reach the storage updater.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import io.moj.java.sdk.Resource
import io.moj.motion.data.util.StorageV1Updater
import org.koin.android.ext.android.defaultScope
import retrofit2.Response

internal suspend fun replaceUserResourceValue(
    fragment: CarProfileFragment,
    userId: String,
    storageKey: String,
    response: Response<String?>
) {
    val updater = fragment.defaultScope.get<StorageV1Updater>()
    // A null body is passed through unchanged.
    updater.replaceResourceValue(Resource.USER.path, userId, storageKey, response.body())
}
