package io.moj.motion.base.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * The body of a roadside service request: who asks, for which vehicle, where, and the details the
 * chosen service needs (fuel type, spare tyre, tow destination).
 */
@Parcelize
data class ServiceRequestInfo(
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var vin: String? = null,
    var mojioId: String? = null,
    var color: String? = null,
    var serviceType: String? = null,
    var gasType: String? = null,
    var gotSpareTire: Boolean? = null,
    var location: MojioLatLng? = null,
    var destinationLocation: MojioLatLng? = null,
) : Parcelable, Serializable
