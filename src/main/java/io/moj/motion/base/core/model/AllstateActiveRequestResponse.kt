package io.moj.motion.base.core.model

import com.google.gson.annotations.SerializedName
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import io.moj.motion.base.core.model.enums.AllstateServiceType
import io.moj.java.sdk.model.MojioObject
import java.io.Serializable

/**
 * A roadside request being served. Status and service type come as server strings and are read
 * through their enums; an unknown string gives UNKNOWN.
 */
data class AllstateActiveRequestResponse(
    @JvmField var id: String? = null,
    @SerializedName("status") var statusValue: String? = null,
    var requestDate: String? = null,
    var eta: Double? = null,
    var driver: Driver? = null,
    var provider: Provider? = null,
    var serviceRequestInfo: ServiceRequestInfo? = null,
    @SerializedName("serviceType") var serviceTypeValue: String? = null,
    var vehicleVin: String? = null,
) : Serializable, MojioObject {

    override fun getId(): String? = id

    /** The row id in the app's database (Cupboard). */
    @Suppress("PropertyName")
    var _id: Long? = null

    val status: AllstateRequestStatus
        get() = AllstateRequestStatus.getTypeByServerString(statusValue ?: "")

    val serviceType: AllstateServiceType
        get() = AllstateServiceType.getTypeByServerString(serviceTypeValue ?: "")

    data class Driver(
        val name: String? = null,
        val contactNumber: String? = null,
        val eta: Double? = null,
        val currentGeolocation: MojioLatLng? = null,
    ) : Serializable

    data class Provider(val companyName: String? = null, val contactNumber: String? = null) : Serializable
}
