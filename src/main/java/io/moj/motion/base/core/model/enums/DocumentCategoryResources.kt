@file:JvmName("DocumentCategoryResources")

package io.moj.motion.base.core.model.enums

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.moj.motion.base.R

/**
 * The icon of a category's rows and empty list; a subcategory has its own icon.
 */
@DrawableRes
fun DocumentCategory.getIconRes(): Int = when (this) {
    DocumentCategory.INSURANCE -> R.drawable.ic_glovebox_insurance
    DocumentCategory.RECEIPT, DocumentCategory.OTHER_RECEIPT -> R.drawable.ic_glovebox_receipt
    DocumentCategory.GAS -> R.drawable.ic_glovebox_gas
    DocumentCategory.PARKING -> R.drawable.ic_glovebox_parking
    DocumentCategory.MAINTENANCE -> R.drawable.ic_glovebox_maintenance
    DocumentCategory.ROADSIDE_ASSISTANCE -> R.drawable.ic_glovebox_roadside_assistance
    DocumentCategory.VEHICLE_REGISTRATION -> R.drawable.ic_glovebox_vehicle_registration
    DocumentCategory.OTHER, DocumentCategory.OTHER_DOCUMENT -> R.drawable.ic_glovebox_other_document
}

/**
 * What an empty document list of the category's top-level group says.
 */
@StringRes
fun DocumentCategory.getDescriptionRes(): Int = when (root()) {
    DocumentCategory.INSURANCE -> R.string.glovebox_blank_insurance_error
    DocumentCategory.RECEIPT -> R.string.glovebox_blank_receipt_error
    else -> R.string.glovebox_blank_other_docs_error
}

@StringRes
private fun DocumentCategory.titleRes(): Int = when (this) {
    DocumentCategory.INSURANCE -> R.string.glovebox_category_title_insurance
    DocumentCategory.RECEIPT -> R.string.glovebox_category_title_receipt
    DocumentCategory.GAS -> R.string.glovebox_category_title_gas
    DocumentCategory.PARKING -> R.string.glovebox_category_title_parking
    DocumentCategory.MAINTENANCE -> R.string.glovebox_category_title_maintenance
    DocumentCategory.ROADSIDE_ASSISTANCE -> R.string.glovebox_category_title_roadside_assistance
    DocumentCategory.OTHER_RECEIPT -> R.string.glovebox_category_title_other_receipt
    DocumentCategory.OTHER -> R.string.glovebox_category_title_other_document
    DocumentCategory.VEHICLE_REGISTRATION -> R.string.glovebox_category_title_vehicle_registration
    DocumentCategory.OTHER_DOCUMENT -> R.string.glovebox_category_title_other
}

/**
 * The category's name as its row and screen show it.
 */
fun DocumentCategory.title(context: Context): String = context.getString(titleRes())

/**
 * The title of a document's screen: a subcategory's document is named after its group and
 * subcategory, e.g. "Receipt - Gas".
 */
fun DocumentCategory.titleScreen(context: Context): String =
    if (isRoot) title(context) else context.getString(R.string.glovebox_document_screen_title_format, root().title(context), title(context))

/**
 * The group's name inside its subcategory screen's title.
 */
fun DocumentCategory.subcategoryName(context: Context): String = root().title(context)

/**
 * Format of the subcategory screen's title; it takes [subcategoryName].
 */
@StringRes
fun DocumentCategory.subcategoryScreenTitle(): Int = R.string.glovebox_subcategory_screen_title_format

/**
 * The spoken label of the add button on a category's document list.
 */
@StringRes
fun getAccessibilityAddDocumentTitleRes(category: DocumentCategory): Int = when (category.root()) {
    DocumentCategory.INSURANCE -> R.string.accessibility_glovebox_add_insurance
    DocumentCategory.RECEIPT -> R.string.accessibility_glovebox_add_receipt
    else -> R.string.accessibility_glovebox_add_other_document
}
