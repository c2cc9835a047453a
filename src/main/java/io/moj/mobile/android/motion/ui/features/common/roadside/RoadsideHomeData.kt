/*
 * Flattens an active roadside service request into a Serializable snapshot of its id, status, date
 * and vehicle and driver locations.
 */
package io.moj.mobile.android.motion.ui.features.common.roadside

import com.google.android.gms.maps.model.LatLng
import io.moj.motion.base.core.model.AllstateActiveRequestResponse
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import java.io.Serializable

data class RoadsideHomeData(
    val id: String?,
    val mojioId: String?,
    var vehicleLocation: LatLng?,
    var driverLocation: LatLng?,
    val status: AllstateRequestStatus,
    val requestDate: String?
) : Serializable {
    companion object {
        /**
         * Each safe-call chain yields null at its first missing link; a null serviceRequestInfo,
         * for example, nulls both mojioId and vehicleLocation.
         */
        fun newInstance(request: AllstateActiveRequestResponse) = RoadsideHomeData(
            request.id,
            request.serviceRequestInfo?.mojioId,
            request.serviceRequestInfo?.location?.latLng,
            request.driver?.currentGeolocation?.latLng,
            request.status,
            request.requestDate
        )
    }
}
