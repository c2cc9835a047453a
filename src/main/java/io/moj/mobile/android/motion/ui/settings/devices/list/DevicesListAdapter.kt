/*
 * Device list adapter that shows headers, dividers and device rows using the settings layouts. It
 * supplies holders for header and device rows. Each device row shows the IMEI, a normalized asset
 * name with a display-name hint, and an icon tinted with the theme's accentOneColor, and it
 * reports taps to the listener through onDeviceSelected.
 */
package io.moj.mobile.android.motion.ui.settings.devices.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.devices.getDevicesDisplayNameHint
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

class DevicesListAdapter(
    context: Context,
    val listener: BaseDevicesListAdapter.DeviceListListener
) : BaseDevicesListAdapter(context, listener) {
    @LayoutRes
    override val itemTypeHeader = R.layout.item_setting_header

    @LayoutRes
    override val itemTypeDevice = R.layout.item_setting_icon_text

    /**
     * Asset rows get type 0 and a plain, unbound holder from getAssetViewHolder.
     */
    override val itemTypeAsset: Int = 0

    @LayoutRes
    override val itemTypeDivider = R.layout.item_setting_divider

    @ColorInt
    private val iconColorFilter = context.resolveColorAttr(R.attr.accentOneColor)

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = HeaderViewHolder(view)
    override fun getDeviceViewHolder(view: View): RecyclerView.ViewHolder = DeviceViewHolder(view)
    override fun getAssetViewHolder(view: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(view) {}

    class HeaderViewHolder(root: View) : RecyclerView.ViewHolder(root),
        BaseDevicesListAdapter.ViewHolder {
        val titleTextView: TextView = itemView.findViewById(R.id.txt_title)

        override fun display(item: ListItem) {
            (item as? ListItem.HeaderItem)?.title?.let {
                titleTextView.text = it
            }
        }
    }

    /**
     * It is an inner class so the click handler can read the adapter's items and listener.
     */
    inner class DeviceViewHolder(private val root: View) : RecyclerView.ViewHolder(root),
        BaseDevicesListAdapter.ViewHolder {
        private val title = itemView.findViewById<TextView>(R.id.txt_title)
        /**
         * The subtitle is made visible once per holder, because every device row shows an asset
         * name.
         */
        private val subtitle = itemView.findViewById<TextView>(R.id.txt_subtitle).apply {
            visibility = View.VISIBLE
        }
        private val icon = itemView.findViewById<ImageView>(R.id.img_setting_item_icon).apply {
            setColorFilter(iconColorFilter)
        }

        init {
            // The listener is set once per holder and looks up the item when the click happens, so
            // it follows rebinding; NO_POSITION, as during a removal or full refresh, is ignored,
            // and infoOnly keeps its default of false.
            root.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) (items[adapterPosition] as ListItem.Device).also { listener.onDeviceSelected(it) }
            }
        }

        override fun display(item: ListItem) {
            // This cast throws ClassCastException for a non-device item, so this holder must only
            // be given device rows.
            item as ListItem.Device
            title.text = item.device.imei
            subtitle.text = AssetDeviceUtils.normalizeAssetName(root.context, item.asset)
            subtitle.setHint(item.asset.getDevicesDisplayNameHint())
            icon.setImageResource(R.drawable.ic_drive_device)
        }
    }
}
