package io.moj.mobile.android.motion.data.callback

import android.content.Context
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.App
import io.moj.motion.base.util.collectDTCs

/**
 * Stores the vehicle fetched and records its diagnostic trouble codes for the DTC screens.
 */
class GetVehicleDtcCollectionCallback(
    private val context: Context,
    app: App?,
    wrapped: LoggingCallback<Vehicle>?
) : DataCallback<Vehicle, Vehicle>(app, wrapped) {

    override fun onBackground(data: Vehicle?): Vehicle? = data?.apply { collectDTCs(context) }

    override fun onTransform(data: Vehicle?): Vehicle? = data
}
