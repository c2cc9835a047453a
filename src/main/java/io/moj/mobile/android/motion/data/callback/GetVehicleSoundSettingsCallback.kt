/*
 * Turns the reply to a request whose body is a raw String into calls on a fragment that implements
 * Listener. A present body is parsed with Gson into a map of VehicleSound keyed by String and
 * passed to the success method. A missing body, or an error other than 404, goes to the error
 * method. The same listener object is also the fragment given to BaseCallback.
 */
package io.moj.mobile.android.motion.data.callback

import com.google.gson.Gson
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.util.NotificationUtils
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response
import java.net.HttpURLConnection.HTTP_NOT_FOUND

class GetVehicleSoundSettingsCallback<T>(
    private val listener: T,
    requestCode: Int,
    isUserTriggered: Boolean
) : BaseCallback<String?>(listener, requestCode, isUserTriggered)
        where T : BaseFragment, T : GetVehicleSoundSettingsCallback.Listener {
    interface Listener {
        fun onApiGetVehicleSoundSettingsSuccess(soundSettings: Map<String, VehicleSound>?)
        fun onApiGetVehicleSoundSettingsError(call: Call<String?>?, response: Response<String?>?)
    }

    override fun onResponseSuccess(call: Call<String?>?, response: Response<String?>?) {
        // If the response or its body is null, the elvis falls through to the error method, so
        // success is reported only when there is a body to parse.
        response?.body()?.let { body ->
            val vehicleSoundMap = NotificationUtils.getVehicleSoundMap(Gson(), body)
            listener.onApiGetVehicleSoundSettingsSuccess(vehicleSoundMap)
        } ?: listener.onApiGetVehicleSoundSettingsError(call, response)
    }

    override fun onResponseError(call: Call<String?>?, response: Response<String?>?) {
        // No sound settings stored yet is reported as an empty map
        if (response?.code() == HTTP_NOT_FOUND) {
            listener.onApiGetVehicleSoundSettingsSuccess(hashMapOf())
        } else {
            // Any status other than 404 is passed on unchanged as an error, and so is a null
            // response, since its null code never equals 404.
            listener.onApiGetVehicleSoundSettingsError(call, response)
        }
    }
}
