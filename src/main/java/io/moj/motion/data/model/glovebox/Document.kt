/*
 * Gson model of a glove box document. Each property reads its camel-case key or any listed
 * alternate, such as Id, documentType or imageId, and writes the camel-case key. The id lives in a
 * private property that getId and setId expose to MojioObject. documentType is derived from the
 * raw type on every read, and the nested classes hold the details of each kind.
 */
package io.moj.motion.data.model.glovebox

import com.google.gson.annotations.SerializedName
import io.moj.java.sdk.model.MojioObject
import io.moj.motion.data.model.DocumentType
import java.util.Date

/**
 * A glove box document: a photo (its uploaded image id, or a local URI before upload) with what
 * the user filled in for its kind. Stored locally with the server's "type" as the column queried.
 */
data class Document(
    @SerializedName(value = "id", alternate = ["Id"])
    private var Id: String? = null,
    @SerializedName(value = "type", alternate = ["documentType", "Type"])
    var type: String? = null,
    @SerializedName(value = "name", alternate = ["Name"])
    var name: String? = null,
    @SerializedName(value = "imageUri", alternate = ["imageId", "ImageUri"])
    var imageUri: String? = null,
    @SerializedName(value = "assetIds", alternate = ["AssetIds"])
    var assetIds: List<String?>? = null,
    @SerializedName(value = "createdOn", alternate = ["CreatedOn"])
    var createdOn: Date? = null,
    @SerializedName(value = "receipt", alternate = ["Receipt"])
    var receipt: Receipt? = null,
    @SerializedName(value = "vehicleInsurance", alternate = ["VehicleInsurance"])
    var vehicleInsurance: VehicleInsurance? = null,
    @SerializedName(value = "vehicleRegistration", alternate = ["VehicleRegistration"])
    var vehicleRegistration: VehicleRegistration? = null,
    @SerializedName(value = "driversLicense", alternate = ["DriversLicense"])
    var driversLicense: DriversLicense? = null
) : MojioObject {
    private var _id: Long? = null

    /**
     * Both the JSON key "id" and "Id" end up in the value this getter returns.
     */
    override fun getId(): String? = Id

    fun setId(id: String?) {
        Id = id
    }

    /**
     * Recomputed on every access. A null type is passed as an empty string, so fromServerKey never
     * receives null.
     */
    val documentType: DocumentType
        get() = DocumentType.fromServerKey(type.orEmpty())

    /**
     * Holds the receipt details. cost is a nullable Double, so a cost missing from the JSON stays
     * null rather than becoming 0.
     */
    data class Receipt(
        @SerializedName(value = "cost", alternate = ["Cost"])
        var cost: Double? = null,
        @SerializedName(value = "currency", alternate = ["Currency"])
        var currency: String? = null,
        @SerializedName(value = "subtype", alternate = ["Subtype"])
        var subtype: String? = null
    )

    data class VehicleInsurance(
        @SerializedName(value = "policyNumber", alternate = ["PolicyNumber"])
        var policyNumber: String? = null,
        @SerializedName(value = "carrier", alternate = ["Carrier"])
        var carrier: String? = null,
        @SerializedName(value = "effectiveDate", alternate = ["EffectiveDate"])
        var effectiveDate: Date? = null,
        @SerializedName(value = "expirationDate", alternate = ["ExpirationDate"])
        var expirationDate: Date? = null
    )

    /**
     * expirationDate is plain text here, unlike VehicleInsurance's Date fields, so Gson keeps it
     * as a string rather than parsing it as a date.
     */
    data class DriversLicense(
        @SerializedName(value = "licenseClass", alternate = ["LicenseClass"])
        var licenseClass: String? = null,
        @SerializedName(value = "expirationDate", alternate = ["ExpirationDate"])
        var expirationDate: String? = null
    )
}
