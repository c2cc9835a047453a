/*
 * Wraps a glovebox Document with an asset name and a selection flag, and derives the icon, text
 * and visibility values for a list row. The subtitle depends on the document type and falls back
 * to the asset name. Cost and date strings are built by filling string resources.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.list

import android.content.Context

import androidx.annotation.StringRes

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.category
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.getIconRes
import io.moj.motion.data.model.DocumentType
import io.moj.motion.data.model.glovebox.Document

import java.text.SimpleDateFormat
import java.util.Date

data class DocumentListItem(
    val document: Document,
    val assetName: String,
    val isSelected: Boolean = false
){

    fun icon(parentCategory: DocumentCategory): Int {
        // The category is resolved against the given parent before it is mapped to an icon
        // resource.
        return document.category(parentCategory).getIconRes()
    }

    fun getDocumentName(): String? {
        // The insurance carrier takes priority over the document's own name. If both are null the
        // result is null, which getDocumentNameVisibility treats as hidden.
        return document.vehicleInsurance?.carrier
            ?: document.name
    }

    fun getDocumentNameVisibility(): Boolean {
        return !getDocumentName().isNullOrEmpty()
    }

    fun getCost(): String {
        // A missing receipt or cost formats as 0.00. The value uses two decimals in the default
        // locale, so 12.5 becomes 12.50.
        return String.format("%.2f", document.receipt?.cost ?: 0.0)
    }

    fun formattedCost(context: Context): String {
        return context.getString(getCostFormatResId(), getCost(), "$")
    }

    fun getSubtitle(context: Context): String? =
        when(document.documentType) {
            DocumentType.VEHICLE_INSURANCE -> document.vehicleInsurance?.policyNumber
            // A receipt without a cost shows a dash instead of a formatted 0.00.
            DocumentType.RECEIPT -> document.receipt?.cost?.let { formattedCost(context) } ?: "-"
            DocumentType.DRIVERS_LICENSE -> document.driversLicense?.licenseClass
            DocumentType.VEHICLE_REGISTRATION ->
                if (document.vehicleRegistration?.licensePlate.isNullOrBlank())
                    assetName
                else document.vehicleRegistration?.licensePlate
            else -> assetName
        }

    fun getAddedDate(): Date? {
        return document.createdOn
    }

    fun formattedAddedDate(context: Context, dateFormat: SimpleDateFormat): String {
        return context.getString(getAddedDateFormatResId(),
            dateFormat.format(getAddedDate()))
    }

    fun getDateVisibility(): Boolean {
        return getAddedDate() != null
    }

    @StringRes
    private fun getAddedDateFormatResId(): Int {
        return R.string.glovebox_date_added_format
    }

    @StringRes
    private fun getCostFormatResId(): Int {
        return R.string.glovebox_price_format
    }

    companion object {
        /**
         * Pattern with a spelled-out month name, a two-digit day and a four-digit year.
         */
        const val ADDED_DATE_FORMAT = "MMMM dd, yyyy"
    }
}
