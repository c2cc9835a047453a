/*
 * Copies the VIN from the response's serviceRequestInfo onto its vehicleVin, on the same object. A
 * null response passes through, and missing serviceRequestInfo sets vehicleVin to null.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.mobile.android.motion.App
import io.moj.motion.base.core.model.AllstateActiveRequestResponse

class AllStateDataPersistingCallback(app: App?, screenName: String)
    : DataPersistingCallback<AllstateActiveRequestResponse>(app, screenName, "GetAllStateData") {

    override fun onTransform(data: AllstateActiveRequestResponse?): AllstateActiveRequestResponse? {
        if (data != null) {
            data.vehicleVin = data.serviceRequestInfo?.vin
        }
        return data
    }
}
