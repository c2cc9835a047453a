package io.moj.mobile.android.motion.data.model

/**
 * The details of a protection agreement, as listed on its policy screen. Each product fills the
 * fields its agreement has and leaves the others null.
 */
data class PolicyDetails(
    val agreementNumber: String?,
    val agreementHolder: String?,
    val vin: String?,
    val sellingDealer: String?,
    val termMonths: String?,
    val deductible: String?,
    val termMiles: String?,
    val coveragePlan: String?,
    val purchaseDate: String?,
    val effectiveDate: String?,
    val expirationDate: String?,
    val startMiles: String?,
    val expirationMiles: String?,
    val vehicleYear: String?,
    val vehicleMake: String?,
    val vehicleModel: String?,
    val lienholder: String?
)
