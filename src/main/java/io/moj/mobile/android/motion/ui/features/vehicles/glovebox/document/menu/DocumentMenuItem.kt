package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.DocumentMenuItemType
import io.moj.mobile.android.motion.ui.shared.DatePickerDialogFragment
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.root
import io.moj.motion.data.model.glovebox.Document
import java.util.Date

/**
 * One row of a glove box document screen, identified by its type (one row per type).
 *
 * @param itemId an id of the row's value when it has one (e.g. the stored image id)
 */
sealed class DocumentMenuItem(open val type: DocumentMenuItemType, open val itemId: String?)

/** The document's photo: its local or uploaded image and its name. */
data class DocumentPhotoMenuItem(
    override val type: DocumentMenuItemType,
    val imageUri: Uri?,
    val name: String? = null
) : DocumentMenuItem(type, imageUri?.toString())

/**
 * A text value; [formatPatternRes] (with [additionalArgs] after the text) formats it for display.
 */
open class DocumentTextMenuItem(
    type: DocumentMenuItemType,
    var text: String?,
    val formatPatternRes: Int? = null,
    val additionalArgs: Array<out Any>? = null
) : DocumentMenuItem(type, null) {

    open fun formattedText(context: Context): String? = text?.takeIf { it.isNotEmpty() }?.let { value ->
        formatPatternRes?.let { context.getString(it, value, *(additionalArgs ?: emptyArray())) } ?: value
    }

    override fun equals(other: Any?): Boolean =
        other is DocumentTextMenuItem && other.javaClass == javaClass && other.type == type && other.text == text

    override fun hashCode(): Int = 31 * type.hashCode() + (text?.hashCode() ?: 0)
}

/** A phone number value (phone keyboard when edited). */
class DocumentPhoneMenuItem(type: DocumentMenuItemType, text: String?) : DocumentTextMenuItem(type, text)

/** A fixed value shown from a string resource; null shows the placeholder. */
data class DocumentTextResMenuItem(
    override val type: DocumentMenuItemType,
    @StringRes val textResId: Int?
) : DocumentMenuItem(type, null)

/**
 * Applies a date picker's result to a date row; any other row is left as it is.
 */
class ActivityResultMenuItemUpdate(private val data: Intent?) : (DocumentMenuItem) -> DocumentMenuItem {
    override fun invoke(item: DocumentMenuItem): DocumentMenuItem =
        if (item is DocumentDateMenuItem) item.copy(date = Date(DatePickerDialogFragment.getResultTimestamp(data))) else item
}

/**
 * A receipt keeps the subcategory it was filed under (gas, parking ...) as its subtype.
 */
fun Document.Receipt.fillSubtype(category: DocumentCategory) {
    if (category.root() == DocumentCategory.RECEIPT && category != DocumentCategory.RECEIPT) {
        subtype = category.name
    }
}
