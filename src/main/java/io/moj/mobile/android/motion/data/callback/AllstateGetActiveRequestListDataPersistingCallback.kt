/*
 * Wraps a list of Allstate active requests in a DataResponse, after copying each request's
 * serviceRequestInfo VIN onto its vehicleVin.
 */
package io.moj.mobile.android.motion.data.callback

import android.content.Context
import io.moj.java.sdk.model.response.DataResponse
import io.moj.motion.base.core.model.AllstateActiveRequestResponse

class AllstateGetActiveRequestListDataPersistingCallback : DataCallback<List<AllstateActiveRequestResponse>, DataResponse<AllstateActiveRequestResponse>> {

    internal constructor(context: Context, wrapped: LoggingCallback<List<AllstateActiveRequestResponse>>) : super(context, wrapped)

    internal constructor(context: Context) : super(context, null)

    override fun onTransform(data: List<AllstateActiveRequestResponse>?): DataResponse<AllstateActiveRequestResponse> {
        val response = DataResponse<AllstateActiveRequestResponse>()
        // map is used only for its side effect: the elements are changed in place and the list map
        // returns is discarded.
        data?.map { allstateRequest -> allstateRequest.vehicleVin = allstateRequest.serviceRequestInfo?.vin }
        // A null list becomes an empty one.
        response.data = data ?: ArrayList()

        return response
    }
}
