/*
 * Maps document menu item types and document categories to the text, icons and server types that
 * the glove box shows and stores. The title and icon helpers come in edit and display pairs that
 * resolve the same way. category() and toServerType() convert between categories and server types
 * in opposite directions.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu.DocumentMenuItem
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.getIconRes
import io.moj.motion.base.core.model.enums.root
import io.moj.motion.data.model.DocumentType
import io.moj.motion.data.model.glovebox.Document

/** The vehicle and the date the document was added are shown, never edited. */
val DocumentMenuItem.isEditable: Boolean
    get() = type != DocumentMenuItemType.VEHICLE && type != DocumentMenuItemType.DATE_ADDED &&
        type != DocumentMenuItemType.RECEIPT_TYPE

/**
 * Both titles come from the single titleRes table, so the edit text and the display text are the
 * same.
 */
fun DocumentMenuItem.getEditTitle(context: Context): String = context.getString(type.titleRes())

fun DocumentMenuItem.getDisplayTitle(context: Context): String = context.getString(type.titleRes())

/** What an empty field says while editing. */
@StringRes
fun DocumentMenuItem.getEditPlaceholder(): Int = R.string.glovebox_item_placeholder_edit

/** What an empty field says on the document screen. */
@StringRes
fun DocumentMenuItem.getDisplayPlaceholder(): Int = R.string.glovebox_item_placeholder_display

/**
 * The edit and display icons share iconRes.
 */
@DrawableRes
fun DocumentMenuItem.editIconRes(category: DocumentCategory): Int = iconRes(category)

@DrawableRes
fun DocumentMenuItem.displayIconRes(category: DocumentCategory): Int = iconRes(category)

@DrawableRes
private fun DocumentMenuItem.iconRes(category: DocumentCategory): Int = when (type) {
    // Only the phone number has its own icon; every other field takes its category's icon.
    DocumentMenuItemType.PHONE_NUMBER -> R.drawable.ic_phone_black_24dp
    else -> category.getIconRes()
}

/**
 * A when over every type with no else branch, so a new DocumentMenuItemType does not compile until
 * it gets a title here.
 */
@StringRes
private fun DocumentMenuItemType.titleRes(): Int = when (this) {
    DocumentMenuItemType.PHOTO -> R.string.glovebox_item_photo
    DocumentMenuItemType.CARRIER -> R.string.glovebox_item_carrier
    DocumentMenuItemType.POLICY_NUMBER -> R.string.glovebox_item_policy_number
    DocumentMenuItemType.PHONE_NUMBER -> R.string.glovebox_item_phone_number
    DocumentMenuItemType.EFFECTIVE_DATE -> R.string.glovebox_item_effective_date
    DocumentMenuItemType.EXPIRATION_DATE -> R.string.glovebox_item_expiration_date
    DocumentMenuItemType.DOCUMENT_NAME -> R.string.glovebox_item_document_name
    DocumentMenuItemType.RECEIPT_TYPE -> R.string.glovebox_item_receipt_type
    DocumentMenuItemType.MERCHANT -> R.string.glovebox_item_merchant
    DocumentMenuItemType.TOTAL_COST -> R.string.glovebox_item_total_cost
    DocumentMenuItemType.ISSUE_DATE -> R.string.glovebox_item_issue_date
    DocumentMenuItemType.VEHICLE -> R.string.glovebox_vehicle
    DocumentMenuItemType.DATE_ADDED -> R.string.glovebox_item_date_added
    DocumentMenuItemType.ID_NUMBER -> R.string.glovebox_item_id_number
    DocumentMenuItemType.FEE -> R.string.glovebox_item_fee
    DocumentMenuItemType.NOTES -> R.string.glovebox_item_notes
}

/** The server document type a category's documents are stored as. */
fun DocumentCategory.toServerType(): DocumentType = when (root()) {
    // Decided by root(): a category whose root is INSURANCE or RECEIPT maps to that root's server
    // type. Among the other categories, only VEHICLE_REGISTRATION itself has a type, and the rest
    // are UNKNOWN.
    DocumentCategory.INSURANCE -> DocumentType.VEHICLE_INSURANCE
    DocumentCategory.RECEIPT -> DocumentType.RECEIPT
    else -> if (this == DocumentCategory.VEHICLE_REGISTRATION) DocumentType.VEHICLE_REGISTRATION else DocumentType.UNKNOWN
}

/**
 * The category a document belongs to, from its server type (and a receipt's subtype); a document
 * of another type belongs to the list's category [parentCategory].
 */
fun Document.category(parentCategory: DocumentCategory): DocumentCategory = when (documentType) {
    // A type not listed keeps parentCategory only when its root() is OTHER and it is not OTHER
    // itself; otherwise it becomes OTHER_DOCUMENT.
    DocumentType.VEHICLE_INSURANCE -> DocumentCategory.INSURANCE
    DocumentType.VEHICLE_REGISTRATION -> DocumentCategory.VEHICLE_REGISTRATION
    // The subtype must equal a category's enum name, and that category's root() must be RECEIPT. A
    // null or unknown subtype falls back to parentCategory when its root() is RECEIPT, else to
    // OTHER_RECEIPT.
    DocumentType.RECEIPT -> DocumentCategory.values().firstOrNull { it.name == receipt?.subtype && it.root() == DocumentCategory.RECEIPT }
        ?: if (parentCategory.root() == DocumentCategory.RECEIPT) parentCategory else DocumentCategory.OTHER_RECEIPT
    else -> if (parentCategory.root() == DocumentCategory.OTHER && parentCategory != DocumentCategory.OTHER) parentCategory else DocumentCategory.OTHER_DOCUMENT
}
