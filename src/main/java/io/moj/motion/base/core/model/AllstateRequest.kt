package io.moj.motion.base.core.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import io.moj.motion.base.core.model.enums.AllstateServiceType
import io.moj.motion.base.core.model.enums.DRAColors
import kotlinx.parcelize.Parcelize

/**
 * A roadside request while the user builds it, screen by screen, before it is sent as
 * [serviceRequestInfo]. [towDestination] is where a tow goes; [credits] the plan's services left.
 */
@Parcelize
data class AllstateRequest(
    var vehicleId: String? = null,
    var make: String? = null,
    var model: String? = null,
    var year: Int? = null,
    var color: DRAColors? = null,
    var phone: String? = null,
    var serviceType: AllstateServiceType = AllstateServiceType.UNKNOWN,
    var credits: Int? = null,
    var vehicleIconResId: Int = 0,
    var vehicleLocation: LatLng? = null,
    var towDestination: LatLng? = null,
    var serviceRequestInfo: ServiceRequestInfo = ServiceRequestInfo(),
) : Parcelable {
    /** The device whose plan serves the request; sent with it, so kept in [serviceRequestInfo]. */
    var mojioId: String?
        get() = serviceRequestInfo.mojioId
        set(value) {
            serviceRequestInfo.mojioId = value
        }

    /** The vehicle's VIN; sent with the request (the server files the request under it). */
    var vin: String?
        get() = serviceRequestInfo.vin
        set(value) {
            serviceRequestInfo.vin = value
        }
}
