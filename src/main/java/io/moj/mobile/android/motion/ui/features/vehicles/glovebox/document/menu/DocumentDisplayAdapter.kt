/*
 * Binds a list of document menu items into three row layouts: leading photos, one title row and
 * plain label rows. getItemViewType picks the layout from the item's class and position, and
 * onCreateViewHolder inflates that same layout id and maps it to a holder. Each holder's bind
 * reads items at its adapterPosition. All rows share the adapter's fixed documentCategory, which
 * picks the title icon and the photo decoration. Photo taps go out through the optional listener
 * as the item's Uri, and images load with Picasso from a URL built by the client environment.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.displayIconRes
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.getDisplayPlaceholder
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.getDisplayTitle
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.root
import io.moj.motion.base.util.imagesRetrievalApiUrl
import org.koin.android.ext.android.defaultScope
import java.text.SimpleDateFormat

class DocumentDisplayAdapter(private val documentCategory: DocumentCategory) : DocumentMenuAdapter() {

    /**
     * Set by the host to receive photo taps; while it is null, taps are ignored.
     */
    var listener: OnPhotoClickListener? = null
    /**
     * Created on first use by a date row, with the device's default locale.
     */
    private val dateFormat by lazy { SimpleDateFormat(DATE_FORMAT_PATTERN) }

    /**
     * The title row is the first non-photo item: for items photo, photo, text, date, position 2
     * gets ITEM_TYPE_TITLE_TEXT and position 3 gets ITEM_TYPE_TEXT.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is DocumentPhotoMenuItem -> ITEM_TYPE_PHOTO
        is DocumentTextResMenuItem, is DocumentTextMenuItem, is DocumentDateMenuItem -> {
            // The first item after the leading photos is shown as the title
            if (position == items.indexOfFirst { it !is DocumentPhotoMenuItem }) ITEM_TYPE_TITLE_TEXT else ITEM_TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types are layout resource ids, so the type itself is the layout to inflate.
        val itemView = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            ITEM_TYPE_TITLE_TEXT -> TitleTextViewHolder(itemView)
            ITEM_TYPE_TEXT -> TextViewHolder(itemView)
            ITEM_TYPE_PHOTO -> PhotoViewHolder(itemView)
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    private inner class TitleTextViewHolder(itemView: View) : ViewHolder(itemView) {

        private val icon = itemView.findViewById<ImageView>(R.id.icon)
        private val text = itemView.findViewById<TextView>(R.id.text)

        override fun bind() {
            with(items[adapterPosition] as DocumentTextMenuItem) {
                // The icon depends only on the adapter's category, not on the item.
                icon.setImageResource(displayIconRes(documentCategory))
                // Shows the item's placeholder string when formattedText returns null.
                this@TitleTextViewHolder.text.text = formattedText(context) ?: context.getString(this.getDisplayPlaceholder())
            }
        }
    }

    private inner class TextViewHolder(itemView: View) : ViewHolder(itemView) {

        private val label = itemView.findViewById<TextView>(R.id.label)
        private val title = itemView.findViewById<TextView>(R.id.title)

        override fun bind() {
            with(items[adapterPosition]) {
                title.text = this.getDisplayTitle(title.context)
                // getItemViewType sends photo items to PhotoViewHolder, so only the three
                // text-like kinds are expected here.
                label.text = when (this) {
                    is DocumentDateMenuItem -> formattedDate(context)
                    is DocumentTextMenuItem -> formattedText(context) ?: context.getString(getDisplayPlaceholder())
                    is DocumentTextResMenuItem -> context.getString(textResId ?: getDisplayPlaceholder())
                    else -> throw IllegalStateException("Invalid view type")
                }
            }
        }

        /**
         * Uses the shared lazy formatter; a null date shows the placeholder instead.
         */
        private fun DocumentDateMenuItem.formattedDate(context: Context) = date?.let { dateFormat.format(it) }
            ?: context.getString(getDisplayPlaceholder())
    }

    private inner class PhotoViewHolder(itemView: View) : ViewHolder(itemView), View.OnClickListener {

        private val photo = itemView.findViewById<ImageView>(R.id.photo)

        /**
         * The decoration is set once per holder, because documentCategory never changes for this
         * adapter.
         */
        init {
            with(itemView) {
                val regularDecoration = findViewById<View>(R.id.bottom_decoration_regular)
                val notchedDecoration = findViewById<View>(R.id.bottom_decoration_notched)
                // Categories whose root() is RECEIPT get the notched bottom edge, and all others
                // get the regular one.
                if (documentCategory.root() == DocumentCategory.RECEIPT) {
                    notchedDecoration.visibility = View.VISIBLE
                    regularDecoration.visibility = View.GONE
                } else {
                    notchedDecoration.visibility = View.GONE
                    regularDecoration.visibility = View.VISIBLE
                }
            }
            photo.setOnClickListener(this)
        }

        /**
         * Notifies only when the item has an imageUri and a listener is set.
         */
        override fun onClick(v: View?) {
            (items[adapterPosition] as DocumentPhotoMenuItem).imageUri?.run { listener?.onPhotoClicked(this) }
        }

        override fun bind() {
            with(itemView.context) {
                val picasso = app.defaultScope.get<Picasso>()
                // Cancels any load still pending for this recycled ImageView, so an image
                // requested for an earlier item does not land after the new bind.
                picasso.cancelRequest(photo)
                val item = items[adapterPosition] as DocumentPhotoMenuItem
                item.imageUri?.let { uri ->
                    val imageUrl = (context.applicationContext as? App)?.defaultScope?.get<MojioClient>()?.environment
                        ?.imagesRetrievalApiUrl(uri.toString(), context)
                    picasso.load(imageUrl).into(photo)
                }
            }
        }
    }

    interface OnPhotoClickListener {
        fun onPhotoClicked(photoUri: Uri)
    }

    companion object {
        /**
         * Each constant serves as both the view type and the layout id for onCreateViewHolder.
         */
        const val ITEM_TYPE_PHOTO = R.layout.item_document_photo_display
        const val ITEM_TYPE_TITLE_TEXT = R.layout.item_document_menu_title
        const val ITEM_TYPE_TEXT = R.layout.item_document_menu

        /**
         * Abbreviated month name, unpadded day and four-digit year.
         */
        private const val DATE_FORMAT_PATTERN = "MMM d, yyyy"
    }
}
