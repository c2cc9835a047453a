/*
 * Fills a RecyclerView picker with headers, vehicle assets, devices and an add button, building on
 * BaseDevicesListAdapter, which supplies the items list and creates holders through the overridden
 * factory methods. fetchImages starts one Picasso load per vehicle asset into a circle-icon
 * target, and each target reports back through onBitmapsLoaded, which caches the per-status
 * bitmaps and redraws the list on the main thread. Asset rows choose the online or offline bitmap
 * from that cache by drive device status, and dim the edit and share buttons when SVLStateManager
 * reports the vehicle stolen. Device rows spin one shared rotation animation, and row clicks go to
 * DeviceListListener after a position check.
 */
package io.moj.mobile.android.motion.ui.settings.devices.list

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.settings.devices.DeviceStatus
import io.moj.mobile.android.motion.ui.settings.devices.determineDriveDeviceStatus
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.PicassoLoadCircleIconsTarget
import io.moj.mobile.android.motion.ui.shared.PicassoLoadTarget
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.loadFrom
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.emergency.data.SVLStateManager

import org.koin.android.ext.android.getDefaultScope

/**
 * The context must be non-null: the !! in the superclass call throws during construction
 * otherwise.
 */
class VehiclesDevicesPickerAdapter(
    private val context: Context?,
    private val listener: BaseDevicesListAdapter.DeviceListListener,
    private val svlStateManager: SVLStateManager
) :
    BaseDevicesListAdapter(context!!, listener), PicassoLoadTarget.Callback {

    /**
     * Each view type is a layout resource id, one for each of the four row kinds.
     */
    override val itemTypeAsset = R.layout.item_selector_asset
    override val itemTypeDevice = R.layout.item_selector_device
    override val itemTypeHeader = R.layout.item_header
    override val itemTypeButton = R.layout.item_vehicles_devices_selector_add_button

    /**
     * Keeps each Picasso target reachable for the duration of its load, since Picasso holds
     * targets only weakly, keyed by asset id.
     */
    private val imageTargetMap: HashMap<String, PicassoLoadCircleIconsTarget<VehiclesDevicesPickerAdapter>> =
        hashMapOf()
    /**
     * Per-asset bitmaps for each AssetStatus, written only from the main-thread post in
     * onBitmapsLoaded.
     */
    private val assetIdIconMap: HashMap<String, HashMap<AssetStatus, Bitmap>> = HashMap()

    /**
     * Resolved lazily from the App's Koin default scope; null when the context is absent or not an
     * App, in which case fetchImages starts no loads.
     */
    private val picasso: Picasso?
        by lazy { (context?.applicationContext as? App)?.getDefaultScope()?.get() }

    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * One animation is shared by every device row: a full turn about the view's centre (pivot 0.5
     * of width and height) every SPINNER_SPEED_MS, repeating forever at constant speed.
     */
    private var anim: RotateAnimation =
        RotateAnimation(
            0F,
            360F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        ).apply {
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            duration = SPINNER_SPEED_MS
        }

    override fun context(): Context? = context

    /**
     * Assets without an id are ignored; a later load for the same id replaces the earlier bitmaps.
     */
    override fun onBitmapsLoaded(asset: Asset, bitmapMap: HashMap<AssetStatus, Bitmap>) {
        asset.id?.let { key ->
            handler.post {
                assetIdIconMap[key] = bitmapMap
                notifyDataSetChanged()
            }
        }
    }

    fun fetchImages(data: AssetDeviceMap?) {
        // Only the target references are dropped here; bitmaps already in assetIdIconMap stay, so
        // rows keep their old icons until new ones arrive.
        imageTargetMap.clear()
        // Non-vehicle assets get no icon; a vehicle asset with a null id throws on the !!.
        data?.assets?.filter { it.isVehicle() }?.forEach { asset ->
            imageTargetMap[asset.id!!] =
                PicassoLoadCircleIconsTarget(this, asset)
            // The stored vehicle image URL takes precedence, falling back to the asset's profile
            // image URL.
            picasso?.loadFrom(
                VehiclesStorage.getVehicle(asset.id!!)?.vehicleImage?.url
                    ?: asset.displayDetails?.profileImageUrl, imageTargetMap[asset.id!!]
            )
        }
        // Redraws right away; the icons appear later through onBitmapsLoaded.
        notifyDataSetChanged()
    }

    /**
     * Rebinds only asset rows, so their name, subtitle, status icon and button states are
     * recomputed while the other rows are left untouched.
     */
    fun updateAssetItems() {
        items.forEachIndexed { index, listItem ->
            if (listItem is ListItem.Asset) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = HeaderViewHolder(view)

    override fun getDeviceViewHolder(view: View): RecyclerView.ViewHolder = DeviceViewHolder(view)

    override fun getAssetViewHolder(view: View): RecyclerView.ViewHolder = AssetViewHolder(view)

    override fun getButtonViewHolder(view: View): RecyclerView.ViewHolder = ButtonViewHolder(view)

    class HeaderViewHolder(root: View) : RecyclerView.ViewHolder(root), ViewHolder {
        val titleTextView: TextView = root.findViewById(R.id.txt_header)
        val subtitleTextView: TextView = root.findViewById(R.id.txt_manage_devices_instruction)

        override fun display(item: ListItem) {
            (item as? ListItem.HeaderItem)?.let {
                titleTextView.text = it.title
                titleTextView.setAllCaps(true)
                subtitleTextView.text = it.subtitle
                // An empty subtitle is hidden with GONE so it takes no space.
                subtitleTextView.visibility =
                    if (it.subtitle.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        private const val SPINNER_SPEED_MS = 1000L
    }

    inner class DeviceViewHolder(root: View) : RecyclerView.ViewHolder(root), ViewHolder {
        internal val imageView: ImageView = root.findViewById(R.id.img_icon_status)
        private val nameTextView: TextView = root.findViewById(R.id.txt_title)

        init {
            root.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or laid out; the
                // cast assumes the item at a valid position is a Device.
                if (adapterPosition < items.size && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onDeviceSelected(items[adapterPosition] as ListItem.Device)
                }
            }
        }

        override fun display(item: ListItem) {
            (item as? ListItem.Device)?.let {
                nameTextView.text = it.device.imei
                // Starting the shared animation on each bind restarts it for every device row
                // using it.
                imageView.startAnimation(anim)
            }
        }
    }

    inner class AssetViewHolder(root: View) : RecyclerView.ViewHolder(root), ViewHolder {
        internal val imageView: ImageView = root.findViewById(R.id.img_icon)
        private val nameTextView: TextView = root.findViewById(R.id.txt_title)
        private val subtitleTextView: TextView = root.findViewById(R.id.txt_subtitle)
        private val editImageView: ImageView = root.findViewById(R.id.btn_edit)
        private val shareImageView: ImageView = root.findViewById(R.id.btn_share)

        init {
            root.setOnClickListener {
                if (adapterPosition < items.size && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onAssetSelected(items[adapterPosition] as ListItem.Asset)
                }
            }
            editImageView.setOnClickListener {
                if (adapterPosition < items.size && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onOptionOneClicked(items[adapterPosition] as ListItem.Asset)
                }
            }
            shareImageView.setOnClickListener {
                if (adapterPosition < items.size && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onOptionTwoClicked(items[adapterPosition] as ListItem.Asset)
                }
            }
        }

        override fun display(item: ListItem) {
            (item as? ListItem.Asset)?.let {
                // Stays OFFLINE when the context is null, and the name and subtitle are then left
                // as the recycled view last had them.
                var deviceStatus = DeviceStatus.OFFLINE
                context?.let { context ->
                    nameTextView.text = VehicleUtils.normalizeVehicleName(context, it.asset.vehicle?.vehicle)
                    val vehicleStolen =
                        it.asset.vehicle?.vehicle?.id?.let { vehicleId ->
                            svlStateManager.wasVehicleStolen(
                                vehicleId
                            )
                        } ?: false
                    // A stolen vehicle shows an empty subtitle instead of its usual text.
                    if (vehicleStolen) {
                        subtitleTextView.text = ""
                    } else {
                        subtitleTextView.text =
                            AssetDeviceUtils.getVehicleSubtitleText(
                                context,
                                it.asset.vehicle
                            )?.uppercase()
                    }
                    deviceStatus = determineDriveDeviceStatus(context, it.asset)
                }

                // Only ACTIVE maps to the ONLINE icon; every other status uses OFFLINE. If no
                // bitmaps are loaded yet, the image view stays empty.
                imageView.setImageDrawable(null)
                assetIdIconMap[it.asset.vehicle?.vehicle?.id]?.get(
                    if (deviceStatus == DeviceStatus.ACTIVE) AssetStatus.ONLINE else AssetStatus.OFFLINE
                )?.let { icon ->
                    imageView.setImageBitmap(icon)
                }

                // Runs on every bind so a recycled holder never keeps another vehicle's button
                // state.
                handleStolenVehicleState(it.asset)
            }
        }

        private fun handleStolenVehicleState(asset: Asset) {
            // With no vehicle id the buttons keep whatever state the holder had from its previous
            // binding.
            asset.vehicle?.vehicle?.id?.let { id ->
                val isVehicleStolen = svlStateManager.wasVehicleStolen(id)
                toggleViewState(editImageView, !isVehicleStolen)
                toggleViewState(shareImageView, !isVehicleStolen)
            }
        }

        private fun toggleViewState(view: View, isEnabled: Boolean) {
            view.isEnabled = isEnabled
            // Disabled buttons are drawn at half opacity, for example alpha 0.5 when the vehicle
            // is stolen.
            view.alpha = if (isEnabled) 1f else 0.5f
        }
    }

    inner class ButtonViewHolder(root: View) : RecyclerView.ViewHolder(root), ViewHolder {
        private val titleTextView: TextView = root.findViewById(R.id.txt_title)

        init {
            // No position check is needed here because the click reads no item.
            root.setOnClickListener {
                listener.onOptionThreeClicked()
            }
        }

        override fun display(item: ListItem) {
            (item as? ListItem.ButtonItem)?.let {
                // titleResId is a string resource, resolved by setText.
                titleTextView.setText(it.titleResId)
            }
        }
    }
}
