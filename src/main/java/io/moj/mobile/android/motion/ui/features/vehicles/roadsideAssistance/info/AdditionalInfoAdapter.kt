/*
 * Shows roadside-assistance details from an optional request in a RecyclerView as header rows,
 * title/value rows and a divider. getItemViewType maps each sealed Item subclass to a layout id,
 * and onCreateViewHolder inflates that id and wraps it in the matching holder. Content rows show
 * their value or a placeholder for that field. Taps are routed to the listener by the row's title
 * string id. itemsList is shared state that initItems rebuilds from the request, and
 * isNotFulfilled reports whether any row still lacks a value.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.motion.base.core.model.AllstateRequest

class AdditionalInfoAdapter(private val context: Context,
                            private val allstateRequest: AllstateRequest?,
                            private val enableDescriptionEditing: Boolean,
                            private val itemClickListener: ClickListener) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    companion object {
        val TAG = AdditionalInfoAdapter::class.java.simpleName
    }

    /**
     * View types are layout resource ids, so onCreateViewHolder can pass viewType straight to
     * inflate.
     */
    private val VIEW_TYPE_HEADER = R.layout.item_info_header
    private val VIEW_TYPE_ITEM = R.layout.item_info_title_value
    private val VIEW_TYPE_SEPARATOR = R.layout.item_nav_divider

    private val itemsList: MutableList<Item> = mutableListOf()

    init {
        initItems()
    }

    /**
     * Rebuilds eight rows in a fixed order: header 0, phone 1, separator 2, header 3, then make,
     * model, year and color at 4 to 7. A null request leaves every content value null, so every
     * content row shows its placeholder. Callers must notify the adapter after calling this.
     */
    fun initItems() {
        itemsList.clear()

        itemsList.add(Item.HeaderItem(R.string.roadside_assistance_additional_info_contacts_details))
        itemsList.add(Item.ContentItem(R.string.roadside_assistance_additional_info_mobile_title, allstateRequest?.phone))

        itemsList.add(Item.SeparatorItem())

        itemsList.add(Item.HeaderItem(R.string.settings_car_header_car_details))
        itemsList.add(Item.ContentItem(R.string.roadside_assistance_additional_info_mobile_car_make_title, allstateRequest?.make))
        itemsList.add(Item.ContentItem(R.string.roadside_assistance_additional_info_mobile_car_model_title, allstateRequest?.model))
        // The year is turned into a string here, and color keeps only its key.
        itemsList.add(Item.ContentItem(R.string.year, allstateRequest?.year?.toString()))
        itemsList.add(Item.ContentItem(R.string.color, allstateRequest?.color?.key))
    }

    interface ClickListener {
        fun onPhoneItemClicked(item: Item.ContentItem, position: Int)
        fun onMakeItemClicked(item: Item.ContentItem, position: Int)
        fun onModelItemClicked(item: Item.ContentItem, position: Int)
        fun onYearItemClicked(item: Item.ContentItem, position: Int)
        fun onColorItemClicked(item: Item.ContentItem, position: Int)
    }

    /**
     * The !! throws if viewType is not one of the three layout ids above.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val v: View? = layoutInflater.inflate(viewType, parent, false)

        return v?.let {
            when (viewType) {
                VIEW_TYPE_HEADER -> HeaderHolder(v)
                VIEW_TYPE_ITEM -> ContentHolder(v)
                VIEW_TYPE_SEPARATOR -> SeparatorHolder(v)
                else -> null
            }
        }!!
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * Separator holders are not bound because they show nothing from the item.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> holder.onBind(itemsList[position])
            is ContentHolder -> holder.onBind(itemsList[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (itemsList[position]) {
            is Item.HeaderItem -> VIEW_TYPE_HEADER
            is Item.ContentItem -> VIEW_TYPE_ITEM
            is Item.SeparatorItem -> VIEW_TYPE_SEPARATOR
        }
    }

    /**
     * True if any of the five content rows has a null value. An empty string counts as filled.
     */
    fun isNotFulfilled(): Boolean = itemsList.filterIsInstance<Item.ContentItem>().any { it.value == null }

    /**
     * titleResId is the row's title, and for content rows it is also the key that picks the click
     * callback, the placeholder and whether the row is clickable.
     */
    sealed class Item(
            val titleResId: Int? = null) {
        class HeaderItem(@StringRes headerResId: Int?) : Item(headerResId)

        /**
         * value is a var, so a listener that receives the item can store a new value in it, and
         * rebinding that position then shows it.
         */
        class ContentItem(@StringRes itemTitle: Int? = 0,
                          initial: String?) : Item(itemTitle) {
            var value: String? = initial
        }

        class SeparatorItem : Item()
    }

    abstract class InfoItemHolder(val view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

        companion object {
            /**
             * These equal the title ids used in initItems, which is how ContentHolder matches a
             * row to its field.
             */
            @StringRes const val TYPE_PHONE = R.string.roadside_assistance_additional_info_mobile_title
            @StringRes const val TYPE_MAKE = R.string.roadside_assistance_additional_info_mobile_car_make_title
            @StringRes const val TYPE_MODEL = R.string.roadside_assistance_additional_info_mobile_car_model_title

            @StringRes const val TYPE_YEAR = R.string.year
            @StringRes const val TYPE_COLOR = R.string.color
        }

        val titleTextView: TextView = view.findViewById(R.id.item_title)

        /**
         * A null titleResId, as on a separator, leaves the title text as it was.
         */
        open fun onBind(item: Item) {
            item.titleResId?.let {
                titleTextView.setText(it)
            }
        }
    }

    class HeaderHolder(view: View) : InfoItemHolder(view)

    class SeparatorHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)

    inner class ContentHolder(view: View) : InfoItemHolder(view), View.OnClickListener {


        @StringRes
        private val TYPE_PHONE_PLACEHOLDER = R.string.add_update_phone_add_phone

        @StringRes
        private val TYPE_MAKE_PLACEHOLDER = R.string.roadside_assistance_additional_info_mobile_car_make_placeholder

        @StringRes
        private val TYPE_MODEL_PLACEHOLDER = R.string.roadside_assistance_additional_info_mobile_car_model_placeholder
        @StringRes
        private val TYPE_YEAR_PLACEHOLDER = R.string.roadside_assistance_additional_info_mobile_car_year_hint
        @StringRes
        private val TYPE_COLOR_PLACEHOLDER = R.string.roadside_assistance_additional_info_mobile_car_color_hint

        /**
         * Set on every bind and read by onClick and getPlaceholder.
         */
        private lateinit var item: Item.ContentItem

        private val valueTextView: TextView = view.findViewById(R.id.item_value)

        /**
         * Passes the holder's current adapter position. A title that matches none of the constants
         * does nothing.
         */
        override fun onClick(v: View?) {
            when (item.titleResId) {
                InfoItemHolder.TYPE_PHONE -> itemClickListener.onPhoneItemClicked(item, adapterPosition)
                InfoItemHolder.TYPE_MAKE -> itemClickListener.onMakeItemClicked(item, adapterPosition)
                InfoItemHolder.TYPE_MODEL -> itemClickListener.onModelItemClicked(item, adapterPosition)
                InfoItemHolder.TYPE_YEAR -> itemClickListener.onYearItemClicked(item, adapterPosition)
                InfoItemHolder.TYPE_COLOR -> itemClickListener.onColorItemClicked(item, adapterPosition)
            }
        }

        override fun onBind(item: Item) {
            super.onBind(item)

            val contentItem = item as Item.ContentItem
            this.item = contentItem


            itemView.setOnClickListener(this)
            // The title looks disabled while the field has no value.
            titleTextView.isEnabled = contentItem.value != null

            when (item.titleResId) {
                InfoItemHolder.TYPE_PHONE -> {
                    // For a phone value of 5551234, the content description is the title followed
                    // by "5 5 5 1 2 3 4 ". The shown text is the locale-formatted number, or the
                    // placeholder when formatting returns null or there is no value.
                    valueTextView.text = contentItem.value?.let {
                        // Characters are spaced out so screen readers read the number one digit at a time
                        view.contentDescription = "${this.view.context.getString(item.titleResId!!)}${it.replace(".".toRegex(), "$0 ")}"

                        PhoneUtils.formatFriendly(it, ResourceUtils.getLocale(itemView.context)) ?: getPlaceholder()
                    } ?: getPlaceholder()

                }
                else -> valueTextView.text = contentItem.value
                        ?: getPlaceholder()
            }

            // Set after setOnClickListener, which makes the view clickable, so this choice is the
            // one that stays. Make, model and year follow enableDescriptionEditing, while phone
            // and color stay clickable.
            itemView.isClickable =
                    when (item.titleResId) {
                        R.string.roadside_assistance_additional_info_mobile_car_make_title -> enableDescriptionEditing
                        R.string.roadside_assistance_additional_info_mobile_car_model_title -> enableDescriptionEditing
                        R.string.year -> enableDescriptionEditing
                        else -> true
                    }
        }

        /**
         * Picks the hint that matches the bound row's title id. It is shown when the value is null
         * or when the phone number cannot be formatted.
         */
        private fun getPlaceholder(): String = context.getString(
                when (item.titleResId) {
                    InfoItemHolder.TYPE_PHONE -> TYPE_PHONE_PLACEHOLDER
                    InfoItemHolder.TYPE_MAKE -> TYPE_MAKE_PLACEHOLDER
                    InfoItemHolder.TYPE_MODEL -> TYPE_MODEL_PLACEHOLDER
                    InfoItemHolder.TYPE_YEAR -> TYPE_YEAR_PLACEHOLDER
                    InfoItemHolder.TYPE_COLOR -> TYPE_COLOR_PLACEHOLDER
                    else -> 0
                }
        )
    }
}
