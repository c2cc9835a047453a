package io.moj.motion.data.api

import io.moj.motion.base.core.model.values.Image
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Tag

/**
 * Image upload. Stored images are read back at `{imagesUrl}/images/{id}`.
 */
interface ImageApi {
    @Multipart
    @POST("images")
    fun saveImage(@Part image: MultipartBody.Part, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Image>
}
