/*
 * Uploads tire photos through ImageApi and returns the Image the server stored. Each call is
 * awaited as a coroutine.
 */
package io.moj.mobile.android.motion.data.repository.vehicles

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.util.extension.await
import io.moj.motion.base.core.model.values.Image
import io.moj.motion.data.api.ImageApi
import io.moj.motion.data.api.SFApi
import okhttp3.MultipartBody

class TireDefaultRepository(
    private val app: App,
    private val imageApi: ImageApi,
    private val sfApi: SFApi
) : TireRepository {

    /**
     * await is given an EmptyCallback built from the app, this class's simple name and the
     * "SaveTireImage" label, so the request is tagged with them.
     */
    override suspend fun saveTireImage(image: MultipartBody.Part): Image =
        imageApi.saveImage(image).await(callbackToWrap = EmptyCallback(app, javaClass.simpleName, "SaveTireImage"))
}
