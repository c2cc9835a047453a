/*
 * Shows a vehicle document's menu items as a list of editable rows and reports each edit or tap to
 * an OnEditListener. getItemViewType maps each item subtype to a ViewType ordinal, and
 * onCreateViewHolder inflates that constant's layout and picks the matching holder. Each holder's
 * bind reads its item from items[adapterPosition] instead of being passed one. Edit-text rows
 * write typed text straight back into their DocumentTextMenuItem on every keystroke. Currency and
 * phone rows reuse the edit-text holder and only change the keyboard type.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.editIconRes
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.getEditPlaceholder
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.getEditTitle
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.isEditable
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.util.imagesRetrievalApiUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.getDefaultScope

class DocumentEditAdapter(
    private val documentCategory: DocumentCategory,
    private val editListener: OnEditListener
) : DocumentMenuAdapter() {
    companion object {
        /**
         * Locale.US is fixed, so the month abbreviations stay English whatever the device locale
         * is.
         */
        private const val DATE_FORMAT_PATTERN = "MMM d, yyyy"
        /**
         * Caps currency input at 16 characters through a LengthFilter.
         */
        private const val MAX_NUMBER_LENGTH = 16

        /**
         * The ordinal of each constant is the view type int, and onCreateViewHolder turns it back
         * with values()[viewType]. Three constants share one layout, so each needs its own
         * constant to get its own holder.
         */
        enum class ViewType(
            @LayoutRes val layoutResId: Int
        ) {
            ITEM_TYPE_PHOTO(R.layout.item_document_photo_edit),
            ITEM_TYPE_EDIT_TEXT(R.layout.item_glovebox_detail_edit_image),
            ITEM_TYPE_TEXT(R.layout.item_glovebox_detail_txt_image),
            ITEM_TYPE_CURRENCY(R.layout.item_glovebox_detail_edit_image),
            ITEM_TYPE_PHONE(R.layout.item_glovebox_detail_edit_image)
        }
    }

    private val dateFormat by lazy { SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.US) }

    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is DocumentPhotoMenuItem -> ViewType.ITEM_TYPE_PHOTO.ordinal
        is DocumentDateMenuItem, is DocumentTextResMenuItem -> ViewType.ITEM_TYPE_TEXT.ordinal
        is DocumentCurrencyMenuItem -> ViewType.ITEM_TYPE_CURRENCY.ordinal
        is DocumentPhoneMenuItem -> ViewType.ITEM_TYPE_PHONE.ordinal
        is DocumentTextMenuItem -> {
            // Text items that can't be edited fall back to the read-only text row.
            if (item.isEditable) {
                ViewType.ITEM_TYPE_EDIT_TEXT.ordinal
            } else {
                ViewType.ITEM_TYPE_TEXT.ordinal
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This works only for ints made by getItemViewType; any other value is out of range for
        // values().
        val view = inflater.inflate(ViewType.values()[viewType].layoutResId, parent, false)
        return when (viewType) {
            ViewType.ITEM_TYPE_PHOTO.ordinal -> PhotoViewHolder(view)
            ViewType.ITEM_TYPE_CURRENCY.ordinal -> CurrencyViewHolder(view)
            ViewType.ITEM_TYPE_EDIT_TEXT.ordinal -> EditTextViewHolder(view)
            ViewType.ITEM_TYPE_TEXT.ordinal -> TextViewHolder(view)
            ViewType.ITEM_TYPE_PHONE.ordinal -> PhoneViewHolder(view)
            else -> error("Invalid view type")
        }
    }

    private inner class PhotoViewHolder(itemView: View) : ViewHolder(itemView) {
        private val photo: ImageView = itemView.findViewById(R.id.photo)

        /**
         * The listener is set once per holder and reads adapterPosition at click time, so it
         * follows whichever item the holder is bound to now.
         */
        init {
            itemView.setOnClickListener {
                editListener.onMenuItemEdit(items[adapterPosition])
            }
        }

        override fun bind() {
            resolveClickability()
            // Cancelling the earlier request first keeps a recycled view from getting an image
            // that belonged to a previous row.
            context.app.getDefaultScope().get<Picasso>().apply {
                cancelRequest(photo)
                val item = items[adapterPosition] as DocumentPhotoMenuItem
                // Local files load directly; anything else goes through the image retrieval API
                val uri = if (!item.imageUri.toString().startsWith("file://")) {
                    (context.applicationContext as? App)?.getDefaultScope()?.get<MojioClient>()
                        ?.environment?.let { environment ->
                            environment.imagesRetrievalApiUrl(item.imageUri.toString(), itemView.context)
                        }
                } else {
                    item.imageUri.toString()
                }
                // NO_CACHE and NO_STORE skip the memory cache for reads and writes, so a photo
                // replaced at the same URI loads again.
                load(uri)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(photo)
            }
        }

        /**
         * The click listener stays attached, but a non-clickable view ignores touch clicks, so
         * only editable items open an edit.
         */
        private fun resolveClickability() {
            itemView.isClickable = items[adapterPosition].isEditable
        }
    }

    private open inner class EditTextViewHolder(itemView: View) : ViewHolder(itemView) {
        private val inputLayout =
            itemView.findViewById<TextInputLayout>(R.id.glovebox_details_text_input)
        private val input = itemView.findViewById<EditText>(R.id.glovebox_details_edit)
        private val icon = itemView.findViewById<ImageView>(R.id.glovebox_details_item_icon)

        /**
         * The same watcher object is detached and reattached on each bind, so a holder never
         * carries more than one.
         */
        private var textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // adapterPosition can be NO_POSITION (-1) while the list changes, so the range
                // check skips writes in that window.
                if (adapterPosition in 0..items.lastIndex) {
                    (items[adapterPosition] as DocumentTextMenuItem).text = s.toString()
                    editListener.onMenuItemEdit(items[adapterPosition])
                }
            }
        }

        override fun bind() {
            val item = items[adapterPosition] as DocumentTextMenuItem
            // The watcher comes off before setText, so filling the field from the item is not
            // reported as a user edit. It goes back on only after the field is set.
            input.removeTextChangedListener(textWatcher)
            input.setText(item.text)
            inputLayout.hint = item.getEditTitle(inputLayout.context)
            icon.setImageResource(item.editIconRes(documentCategory))
            input.addTextChangedListener(textWatcher)
        }
    }

    private inner class CurrencyViewHolder(itemView: View) : EditTextViewHolder(itemView) {
        init {
            itemView.findViewById<EditText>(R.id.glovebox_details_edit).apply {
                // Brings up a numeric keyboard that also allows a decimal point.
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // Assigning filters replaces any filters the layout set, leaving only the length
                // cap.
                filters = arrayOf(InputFilter.LengthFilter(MAX_NUMBER_LENGTH))
            }
        }
    }

    private inner class PhoneViewHolder(itemView: View) : EditTextViewHolder(itemView) {
        init {
            itemView.findViewById<EditText>(R.id.glovebox_details_edit).apply {
                inputType = InputType.TYPE_CLASS_PHONE
            }
        }
    }

    private inner class TextViewHolder(itemView: View) : ViewHolder(itemView) {
        private val title = itemView.findViewById<TextView>(R.id.txt_title)
        private val subtitle = itemView.findViewById<TextView>(R.id.txt_subtitle)
        private val icon = itemView.findViewById<ImageView>(R.id.glovebox_details_item_icon)

        init {
            itemView.setOnClickListener { editListener.onMenuItemEdit(items[adapterPosition]) }
        }

        override fun bind() {
            resolveClickability()
            val item = items[adapterPosition]
            icon.setImageResource(item.editIconRes(documentCategory))
            title.text = item.getEditTitle(title.context)
            subtitle.text = when (item) {
                is DocumentDateMenuItem -> dateFormat.format(item.date ?: getDateDefault())
                is DocumentTextMenuItem -> item.text ?: context.getString(item.getEditPlaceholder())
                is DocumentTextResMenuItem -> context.getString(
                    item.textResId ?: item.getEditPlaceholder()
                )
                else -> error("Invalid view type")
            }
        }

        private fun resolveClickability() {
            itemView.isClickable = items[adapterPosition].isEditable
        }

        private fun getDateDefault() = Date()
    }

    /**
     * Gets called on every row tap and on every keystroke in an edit row, each time with the full
     * item.
     */
    interface OnEditListener {
        fun onMenuItemEdit(item: DocumentMenuItem)
    }
}
