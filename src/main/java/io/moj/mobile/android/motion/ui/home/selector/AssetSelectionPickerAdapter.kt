/*
 * Feeds a RecyclerView with device connections that can be picked as assets, optionally followed
 * by one "add" row. populateAssetList filters and sorts the connections into selectorList and
 * starts a Picasso image load for each asset. When the circle icons arrive through
 * onBitmapsLoaded, they are cached by asset id and the whole list is redrawn. onBindViewHolder
 * styles each row by its connection state: connected vehicles show their cached icon, and other
 * states show a status drawable, some of them spinning. Row clicks are mapped back to selectorList
 * indexes and passed to the OnAssetClickedListener.
 */
package io.moj.mobile.android.motion.ui.home.selector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.DeviceConnection
import io.moj.mobile.android.motion.data.model.DeviceConnection.ConnectionState.ACQUIRING_LOCATION
import io.moj.mobile.android.motion.data.model.DeviceConnection.ConnectionState.CONNECTED
import io.moj.mobile.android.motion.data.model.DeviceConnection.ConnectionState.CONNECTING
import io.moj.mobile.android.motion.data.model.DeviceConnection.ConnectionState.UNPLUGGED
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.PicassoLoadCircleIconsTarget
import io.moj.mobile.android.motion.ui.shared.PicassoLoadTarget
import io.moj.mobile.android.motion.util.getDeviceConnectionList
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.loadFrom
import io.moj.mobile.module.utility.android.view.ThemeUtils
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

import org.koin.android.ext.android.getDefaultScope

/**
 * The flags are fixed for the adapter's life. hideConnectingDevices keeps only CONNECTED rows, and
 * showVehicles set to false filters every row out. showAssignedOnTop keeps the newest-first order,
 * while false reverses it. hideEditOnItem hides the overflow button on every row.
 */
class AssetSelectionPickerAdapter(
    private val context: Context?,
    private val listener: OnAssetClickedListener,
    private var addDeviceEnabled: Boolean,
    private val hideConnectingDevices: Boolean,
    private val showVehicles: Boolean = true,
    private val showSubtitle: Boolean = true,
    private val showAssignedOnTop: Boolean = true,
    private val hideEditOnItem: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PicassoLoadTarget.Callback {

    /**
     * Holds the filtered and ordered rows, and stays null until populateAssetList runs or whenever
     * the map yields no list; getItemCount treats null as zero rows.
     */
    var selectorList: List<DeviceConnection>? = null

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
        /**
         * Length of one full turn of the status spinner.
         */
        private const val SPINNER_SPEED_MS = 1000L
    }

    /**
     * Picasso keeps only weak references to its targets, so this map holds each asset's target by
     * id until the next populateAssetList clears it.
     */
    private val imageTargetMap: HashMap<String, PicassoLoadCircleIconsTarget<AssetSelectionPickerAdapter>> =
        HashMap()
    /**
     * Bitmaps per asset id and status, read by configureVehicleView; it is not cleared on
     * repopulate, so icons from earlier loads stay available.
     */
    private val assetIdIconMap = HashMap<String, HashMap<AssetStatus, Bitmap>>()
    /**
     * Resolved on first use from the App's Koin scope; if the context is null or is not an App,
     * this is null and no images are loaded.
     */
    private val picasso by lazy { (context?.applicationContext as? App)?.getDefaultScope()?.get<Picasso>() }
    /**
     * Bound to the main looper so that bitmap callbacks, which may arrive off the UI thread, touch
     * adapter state only on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * A single shared instance turns 0 to 360 degrees around the view centre and repeats forever;
     * every spinning status icon runs this same animation.
     */
    private var anim = RotateAnimation(
        0.0f,
        360.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
        duration = SPINNER_SPEED_MS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_HEADER) {
            return HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_header,
                    parent,
                    false
                )
            ).apply {
                titleTextView.text =
                    if (showAssignedOnTop) context?.getString(R.string.devices_unassigned) else context?.getString(
                        R.string.devices_assigned
                    )
            }
        }
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_selector_asset, parent, false)
        // The share button is hidden on every item row.
        view.findViewById<View>(R.id.btn_share)?.isVisible = false
        return ViewHolder(view).apply {
            // adapterPosition is read at click time, so it reflects the row's current place;
            // NO_POSITION (-1) returns early. An index equal to the list size is the add row: with
            // 3 connections and add enabled, indexes 0 to 2 are assets and 3 is add.
            view.findViewById<View>(R.id.container_asset).setOnClickListener {
                selectorList?.run {
                    if (getAdjustedPosition(adapterPosition) < 0) {
                        return@run
                    }

                    if (size == getAdjustedPosition(adapterPosition)) {
                        listener.onAddAssetClicked()
                    } else if (size > getAdjustedPosition(adapterPosition)) {
                        val connection = this[getAdjustedPosition(adapterPosition)]
                        listener.onAssetClicked(
                            connection.asset,
                            connection.device,
                            connection.connectionState
                        )
                    }
                }
            }
            // Opens the overflow action for the clicked row's asset, using the same position guard
            // as the row click.
            overflowButton.setOnClickListener {
                selectorList?.run {
                    if (getAdjustedPosition(adapterPosition) < 0) {
                        return@run
                    }
                    listener.onAssetOverflowClicked(this[getAdjustedPosition(adapterPosition)].asset)
                }
            }
        }
    }

    override fun getItemCount(): Int {

        // Both branches count the same way: the connections plus one add row when enabled, so 2
        // connections with add gives 3.
        return if (showAssignedOnTop) {
            (selectorList?.size ?: 0) + if (addDeviceEnabled) 1 else 0
        } else {
            (selectorList?.size ?: 0) + if (addDeviceEnabled) 1 else 0
        }
    }

    /**
     * Because isHeader always returns false, every row uses VIEW_TYPE_ITEM and the header branch
     * of onCreateViewHolder is never reached.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    /**
     * Supplies the constructor's context, which may be null, to the Picasso target callback.
     */
    override fun context() = context

    override fun onBitmapsLoaded(
        asset: Asset,
        bitmapMap: HashMap<AssetStatus, Bitmap>
    ) {
        // apply the loaded icons on the main thread
        handler.post {
            // Requires a non-null asset id. A new load replaces that asset's icons, and the whole
            // list is rebound so that every row showing the asset picks them up.
            assetIdIconMap[asset.id!!] = bitmapMap
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isHeader(position)) return
        holder as ViewHolder
        // Clears any tint on the asset image before the row is rebound.
        holder.imageView.clearColorFilter()
        // When enabled, the add row is always the last position, after every connection.
        if (addDeviceEnabled && position == itemCount - 1) {
            configureAddDeviceView(holder)
        } else {
            configureItem(holder, selectorList!![getAdjustedPosition(position)])
        }
    }

    // No header rows are shown in this list
    private fun isHeader(position: Int): Boolean {
        return false
    }

    /**
     * Identity mapping, because no header row shifts the positions.
     */
    private fun getAdjustedPosition(position: Int): Int {
        return position
    }

    fun populateAssetList(data: AssetDeviceMap?) {
        // Returns without changes when there is no context, since building the connection list
        // needs one.
        context ?: return
        // Drops the targets of the previous population before new loads start.
        imageTargetMap.clear()
        this.selectorList = data?.getDeviceConnectionList(context)
            ?.let { connectionList ->

                connectionList.asSequence()
                    .filter { !hideConnectingDevices || it.connectionState == CONNECTED }
                    .filter { (it.asset?.isVehicle ?: false || it.device?.isMojio ?: false) && showVehicles }
                    .sortedByDescending {
                        when {
                            it.asset != null -> it.asset?.takeIf { it.isVehicle }?.vehicle?.vehicle?.lastContactTime
                            it.device == null -> null
                            !it.device.isMojio -> it.device.lastContactTimeAsLong
                            else -> it.device.mojio?.gatewayTime
                        } ?: 0L
                    }
                    .toList()

            }
        // When assigned rows are not on top, the order is flipped to oldest contact first.
        selectorList = if (showAssignedOnTop) selectorList else selectorList?.reversed()

        // For vehicles, the stored vehicle image URL is preferred over the profile image; the
        // resulting URL may be null when neither exists.
        selectorList?.forEach { connection ->
            connection.asset?.let { asset ->
                imageTargetMap[asset.id!!] = PicassoLoadCircleIconsTarget(this, asset)
                (if (asset.isVehicle) (VehiclesStorage.getVehicle(asset.id)?.vehicleImage?.url
                    ?: asset.displayDetails?.profileImageUrl)
                else asset.displayDetails?.profileImageUrl).let {
                    picasso?.loadFrom(it, imageTargetMap[asset.id!!])
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The add row uses an accent-tinted add icon, with no subtitle, no spin and no overflow
     * button.
     */
    private fun configureAddDeviceView(holder: ViewHolder) {
        val title = holder.itemView.context.getString(R.string.home_empty_selector_add_another_vehicle)
        configureView(holder, title, null, R.drawable.ic_add_circle_black_24dp, ThemeUtils.getTypedValue(holder.itemView.context, R.attr.accentOneColor).data, false, false)
    }

    /**
     * CONNECTED assumes both the asset and its vehicle are non-null. ACQUIRING_LOCATION shows a
     * spinning status only when a device exists, and otherwise falls back to the vehicle view.
     */
    private fun configureItem(holder: ViewHolder, deviceConnection: DeviceConnection) {
        val context = holder.itemView.context
        val title = VehicleUtils.normalizeVehicleName(context, deviceConnection.asset?.vehicle?.vehicle)
        when (deviceConnection.connectionState) {
            CONNECTED -> configureVehicleView(holder, deviceConnection.asset!!.vehicle!!)
            ACQUIRING_LOCATION -> {
                deviceConnection.device?.run {
                    val message = context.resources.getString(R.string.home_empty_selector_car_status_acquiring_location)
                    configureView(holder, title, message, R.drawable.ic_car_status_connecting, ThemeUtils.getTypedValue(context, R.attr.statusTwoColor).data, true, false)
                } ?: configureVehicleView(holder, deviceConnection.asset!!.vehicle!!)
            }
            CONNECTING -> {
                val message = context.resources.getString(R.string.home_empty_selector_car_status_connecting)
                configureView(holder, title, message, R.drawable.ic_car_status_connecting, ThemeUtils.getTypedValue(context, R.attr.statusTwoColor).data, true, false)
            }
            UNPLUGGED -> {
                val message = context.resources.getString(R.string.home_empty_selector_car_status_connection_failed)
                configureView(holder, title, message, R.drawable.ic_car_status_unplugged, ThemeUtils.getTypedValue(context, R.attr.statusThreeColor).data, false, false)
            }
            else -> {
            }
        }
    }

    /**
     * Shows the asset image instead of the status icon and uses a bold title. The image is emptied
     * first, so a recycled row stays blank until this vehicle's icon is cached.
     */
    private fun configureVehicleView(holder: ViewHolder, vehicle: DecoratedVehicle) {
        with(holder) {
            imageView.isVisible = true
            imageViewStatus.isVisible = false
            val context = holder.itemView.context
            titleTextView.text = VehicleUtils.normalizeVehicleName(context, vehicle.vehicle)
            titleTextView.setTypeface(titleTextView.typeface, Typeface.BOLD)
            subtitleTextView.text =
                if (showSubtitle) AssetDeviceUtils.getVehicleSubtitleText(context, vehicle, shortText = true)
                else ""
            subtitleTextView.isVisible = showSubtitle
            overflowButton.isVisible = !hideEditOnItem
            imageView.animation = null
            imageView.setImageDrawable(null)
        }
        // Offline-like vehicle states take the OFFLINE bitmap, and every other state takes ONLINE;
        // with no cached entry for the vehicle, the image stays empty.
        assetIdIconMap[vehicle.vehicle.id]?.run {
            val vehicleState = VehicleState.fromVehicle(vehicle.vehicle)
            when (vehicleState) {
                VehicleState.OFFLINE, VehicleState.UNPLUGGED, VehicleState.UNKNOWN, VehicleState.OFF_LINE -> this[AssetStatus.OFFLINE]
                else -> this[AssetStatus.ONLINE]
            }?.let {
                holder.imageView.setImageBitmap(it)
            }
        }
    }

    /**
     * Styles a status row and resets the title to normal weight, undoing the bold set by
     * configureVehicleView on a recycled row. isInvisible keeps the overflow button's space in the
     * layout even when it is hidden.
     */
    private fun configureView(
        holder: ViewHolder,
        title: String?,
        subtitle: String?,
        imgRes: Int,
        imgColor: Int?,
        enableIconRotation: Boolean,
        showOverflow: Boolean
    ) {
        with(holder) {
            imageView.isVisible = false
            imageViewStatus.isVisible = true
            titleTextView.text = title
            titleTextView.setTypeface(Typeface.create(titleTextView.typeface, Typeface.NORMAL))
            if (subtitle != null && showSubtitle) {
                subtitleTextView.isVisible = true
                subtitleTextView.text = subtitle
            } else {
                subtitleTextView.isVisible = false
            }
            imageViewStatus.setImageDrawable(ContextCompat.getDrawable(itemView.context, imgRes))
            imgColor?.run { imageViewStatus.setColorFilter(this) }
            overflowButton.isInvisible = hideEditOnItem || !showOverflow
            if (enableIconRotation) imageViewStatus.startAnimation(anim)
            else if (!enableIconRotation) imageViewStatus.animation = null
        }
    }


    /**
     * Looks up each row's views once, when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val imageView: ImageView = itemView.findViewById(R.id.img_icon)
        internal val imageViewStatus: ImageView = itemView.findViewById(R.id.img_icon_status)
        internal val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
        internal val subtitleTextView: TextView = itemView.findViewById(R.id.txt_subtitle)
        internal val overflowButton: View = itemView.findViewById(R.id.btn_edit)
    }

    class HeaderViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val titleTextView: TextView = root.findViewById(R.id.txt_header)
    }

    /**
     * Only onAssetClicked must be implemented; the add and overflow callbacks default to doing
     * nothing.
     */
    interface OnAssetClickedListener {
        fun onAddAssetClicked() {}
        fun onAssetOverflowClicked(asset: Asset?) {}
        fun onAssetClicked(
            asset: Asset?,
            device: Device?,
            connection: DeviceConnection.ConnectionState?
        )
    }
}
