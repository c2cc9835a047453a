/*
 * Base RecyclerView adapter for a settings list of headers, dividers, devices, assets and buttons,
 * where each row's view type is its layout resource id. getItemViewType maps a ListItem subtype to
 * a layout, onCreateViewHolder inflates that layout and maps it back to a holder from an
 * overridable factory, and onBindViewHolder hands the item to holders that implement the nested
 * ViewHolder interface. setItems replaces the whole list and redraws every row.
 */
package io.moj.mobile.android.motion.ui.settings.devices.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.view.ViewUtils

abstract class BaseDevicesListAdapter(
    context: Context,
    listener: DeviceListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These layout ids double as view types; subclasses override the ones they render, and any
     * left alone stay 0.
     */
    @get:LayoutRes open val itemTypeHeader: Int = 0
    @get:LayoutRes open val itemTypeDevice: Int = 0
    @get:LayoutRes open val itemTypeAsset: Int = 0
    @get:LayoutRes open val itemTypeButton: Int = 0
    /**
     * Unlike the others this one has a default layout, so divider rows work without an override.
     */
    @LayoutRes open val itemTypeDivider = R.layout.item_list_divider

    private var itemList: List<ListItem> = ArrayList()

    @CallSuper
    override fun getItemViewType(position: Int) = items[position].let {
        when (it) {
            is ListItem.HeaderItem -> itemTypeHeader
            is ListItem.DividerItem -> itemTypeDivider
            is ListItem.Device -> itemTypeDevice
            is ListItem.Asset -> itemTypeAsset
            is ListItem.ButtonItem -> itemTypeButton
        }
    }

    @CallSuper
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Branches are checked in order, so if two properties share an id (for example several
        // left at 0), the first match decides the holder, with asset checked before device.
        return when (viewType) {
            itemTypeAsset -> getAssetViewHolder(view)
            itemTypeDevice -> getDeviceViewHolder(view)
            itemTypeHeader -> getHeaderViewHolder(view)
            itemTypeButton -> getButtonViewHolder(view)
            itemTypeDivider -> getDividerViewHolder(view)
            // Unknown view type: plain holder that is never bound
            else -> object : RecyclerView.ViewHolder(view) {}
        }
    }

    @CallSuper
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not implement the nested ViewHolder interface, such as the default
        // anonymous ones, are never bound.
        if (holder is ViewHolder) {
            holder.display(items[position])
        }
    }

    override fun getItemCount() = items.size

    /**
     * These default factories return plain holders with no binding; subclasses override the ones
     * that match their layouts.
     */
    open fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(view) {}
    open fun getDeviceViewHolder(view: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(view) {}
    open fun getAssetViewHolder(view: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(view) {}
    open fun getButtonViewHolder(view: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(view) {}
    open fun getDividerViewHolder(view: View): RecyclerView.ViewHolder = DividerViewHolder(view)

    fun setItems(items: List<ListItem>) {
        // Because the list is copied, later changes to the caller's list do not show until
        // setItems is called again; the full refresh rebinds every visible row.
        this.itemList = ArrayList(items)
        notifyDataSetChanged()
    }

    val items: List<ListItem>
        get() = itemList

    /**
     * Every callback has an empty default body, so implementers override only the events they
     * handle.
     */
    interface DeviceListListener {
        fun onDeviceSelected(device: ListItem.Device, infoOnly: Boolean = false) {}
        fun onAssetSelected(asset: ListItem.Asset) {}
        fun onOptionOneClicked(asset: ListItem.Asset? = null, device: ListItem.Device? = null) {}
        fun onOptionTwoClicked(asset: ListItem.Asset? = null, device: ListItem.Device? = null) {}
        fun onOptionThreeClicked(asset: ListItem.Asset? = null, device: ListItem.Device? = null) {}
    }

    interface ViewHolder {
        fun display(item: ListItem)
    }

    class DividerViewHolder(
        val root: View
    ) : RecyclerView.ViewHolder(root),
        ViewHolder {
        val divider: View? = itemView.findViewById<View>(R.id.divider)

        override fun display(item: ListItem) {
            // Only divider items change the height: heightInDP is converted to pixels for the
            // current resources and written to the divider's layout params, while other items, or
            // a layout without R.id.divider, keep the inflated height.
            item.takeIf { it is ListItem.DividerItem }
                ?.let { (it as ListItem.DividerItem).heightInDP }
                ?.toFloat()
                ?.let { height ->
                    divider
                        ?.layoutParams
                        ?.let { params ->
                            params.height = ViewUtils.dpToPx(root.context.resources, height).toInt()
                        }
                }
        }
    }
}
