/*
 * Requests the colour variants for one year, model and make, and reports either the list or an
 * error to a listener. The class enqueues itself as the Retrofit callback, so getColorList starts
 * the call and onCallbackResponse or onCallbackFailure ends it. The listener is read through the
 * weak delegate and may come back null, and then results are dropped through the safe calls.
 */
package io.moj.mobile.android.motion.data.callback

import android.content.Context
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.util.weak
import io.moj.motion.base.core.model.vehicles.VehicleSimpleDescription
import retrofit2.Call
import retrofit2.Response

/**
 * Fetches the colours (and their images) a vehicle model comes in, for the image picker.
 */
class VehicleImageApiColorsProvider(
    context: Context,
    private val mojioClient: MojioClient,
    listener: Listener
) : LoggingCallback<List<VehicleSimpleDescription>>(context, null) {

    private val listener: Listener? by weak(listener)

    interface Listener {
        fun onApiGetColorsSuccess(colors: List<VehicleSimpleDescription>)
        fun onApiGetColorsError(throwable: Throwable)
    }

    fun getColorList(year: String, model: String, make: String) {
        // If sfApi is null, no call is made and the listener hears nothing.
        mojioClient.sfApi?.vehicles(year, model, make)?.enqueue(this)
    }

    override fun onCallbackResponse(call: Call<List<VehicleSimpleDescription>>, response: Response<List<VehicleSimpleDescription>>) {
        val colors = response.body()
        // A 2xx answer with a null body is treated as an error, as is any non-2xx answer. For
        // example, a 404 gives an IllegalStateException whose message includes 404.
        if (response.isSuccessful && colors != null) {
            listener?.onApiGetColorsSuccess(colors)
        } else {
            listener?.onApiGetColorsError(IllegalStateException("No vehicle colours (HTTP ${response.code()})"))
        }
    }

    override fun onCallbackFailure(call: Call<List<VehicleSimpleDescription>>, t: Throwable) {
        // Network or parsing failures reach the listener as the original throwable.
        listener?.onApiGetColorsError(t)
    }
}
