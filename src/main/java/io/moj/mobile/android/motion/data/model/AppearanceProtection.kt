/*
 * Describes an appearance protection plan that Gson builds from JSON and Android components pass
 * around as a Parcelable. Term months and miles also go to the ProtectionOption superclass. The
 * plan gives a display name, policy details and claim-filing contacts through its interfaces.
 */
package io.moj.mobile.android.motion.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.moj.mobile.android.motion.R

/**
 * Two JSON keys differ from the property names: termMiles is read from expirationMiles and product
 * from coveragePlan.
 */
data class AppearanceProtection(
    @SerializedName("agreementNumber") val agreementNumber: String?,
    @SerializedName("agreementHolder") val agreementHolder: String?,
    @SerializedName("vin") val vin: String?,
    @SerializedName("sellingDealer") val sellingDealer: String?,
    @SerializedName("deductible") val deductible: String?,
    @SerializedName("termMonths") var termMonths: String?,
    @SerializedName("expirationMiles") var termMiles: String?,
    @SerializedName("coveragePlan") val product: String?,
    @SerializedName("administrator") val administrator: String?,
    @SerializedName("administratorPhoneNumber") val administratorPhoneNumber: String?,
    @SerializedName("administratorHours") val administratorHours: String?) : ProtectionOption(termMonths, termMiles), HasPolicyDetails, HasFilingClaim, Parcelable {

    override fun getName(context: Context): String {
        return context.getString(R.string.protection_menu_appearance_protection)
    }

    /**
     * Only agreement number, holder, VIN, selling dealer and term months are passed, and the other
     * twelve arguments are null. Deductible, term miles and product never reach PolicyDetails.
     */
    override fun getPolicyDetails(): PolicyDetails? {
        return PolicyDetails(
            agreementNumber,
            agreementHolder,
            vin,
            sellingDealer,
            termMonths,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    override fun getFilingClaim(): FilingClaim? {
        return FilingClaim(
            administrator,
            administratorPhoneNumber,
            administratorHours
        )
    }

    /**
     * Writes all eleven constructor fields as strings in constructor order, and flags is not used.
     * createFromParcel reads them back in the same order, so adding or reordering a field means
     * changing both methods together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(agreementNumber)
        out.writeString(agreementHolder)
        out.writeString(vin)
        out.writeString(sellingDealer)
        out.writeString(deductible)
        out.writeString(termMonths)
        out.writeString(termMiles)
        out.writeString(product)
        out.writeString(administrator)
        out.writeString(administratorPhoneNumber)
        out.writeString(administratorHours)
    }

    companion object CREATOR : Parcelable.Creator<AppearanceProtection> {
        /**
         * Each readString fills the next constructor parameter, so this must follow the write
         * order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = AppearanceProtection(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AppearanceProtection>(size)

    }

    /**
     * Zero, because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents() = 0
}
