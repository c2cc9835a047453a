package io.moj.mobile.android.motion.data.callback

import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.values.Image
import retrofit2.Call
import retrofit2.Response

/**
 * Uploads the photo of a document being created or edited ([isEditMode]) and tells the listener
 * the stored image. [saveLocally] tells the listener whether it keeps its own copy of the photo.
 */
class SaveEditableImageCallback<T>(
    private val isEditMode: Boolean,
    private val listener: T,
    requestCode: Int,
    val saveLocally: Boolean = true,
    timeoutEvent: Event = Event.TIMEOUT
) : BaseCallback<Image>(listener, requestCode, true, timeoutEvent)
        where T : BaseFragment, T : SaveEditableImageCallback.Listener {

    interface Listener {
        fun onApiSaveImageSuccess(isEditMode: Boolean, image: Image?)
        fun onApiSaveImageError(isEditMode: Boolean, call: Call<Image>?, response: Response<Image>?)
    }

    override fun onResponseSuccess(call: Call<Image>?, response: Response<Image>?) {
        listener.onApiSaveImageSuccess(isEditMode, response?.body())
    }

    override fun onResponseError(call: Call<Image>?, response: Response<Image>?) {
        listener.onApiSaveImageError(isEditMode, call, response)
    }
}
