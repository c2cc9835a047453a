package io.moj.mobile.android.motion.ui.home

import io.moj.java.sdk.Resource
import io.moj.motion.data.util.StorageV1Updater

import org.koin.android.ext.android.getDefaultScope

import retrofit2.Response
import io.moj.mobile.android.motion.data.helper.StorageHelper

/**
 * Writes the response body under the vehicles sound key of the user resource. A null body is
 * ignored.
 */
internal suspend fun HomeFragment.syncVehiclesSoundResource(resourceId: String, response: Response<String?>) {
    val storageV1Updater: StorageV1Updater = getDefaultScope().get()
    storageV1Updater.replaceResourceValue(
        resource = Resource.USER.path,
        resourceId = resourceId,
        key = StorageHelper.KEY_MOTION_SOUND_VEHICLES,
        value = response.body() ?: return
    )
}
