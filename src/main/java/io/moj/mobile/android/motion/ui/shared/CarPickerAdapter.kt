/*
 * Shows a checkable list of assets in a RecyclerView and tracks the selected vehicle ids in the
 * shared selectedVehicles set. setVehicles replaces the list and starts one Picasso load per asset
 * id through a PicassoLoadCircleIconsTarget. onBitmapsLoaded then stores the returned status
 * bitmaps by asset id and rebinds, so onBindViewHolder can pick the online or offline icon. Taps,
 * setSelectedVehicles and checkUncheckVehicles all change the same set and tell the listener
 * whether anything is selected.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.loadFrom
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

import org.koin.android.ext.android.getDefaultScope

class CarPickerAdapter(private val context: Context) : RecyclerView.Adapter<CarPickerAdapter.ViewHolder>(),
    PicassoLoadTarget.Callback {
    /**
     * Null when the application context is not App; picasso?.loadFrom is then skipped and rows
     * show no image.
     */
    private val picasso by lazy { (context.applicationContext as? App)?.getDefaultScope()?.get<Picasso>() }
    private val assets = ArrayList<Asset>()
    val selectedVehicles = HashSet<String>()

    private var listener: OnCarCheckListener? = null
    /**
     * Holds each load target by asset id so it stays referenced while Picasso loads. It is emptied
     * on every setVehicles call.
     */
    private val imageTargetMap = HashMap<String, PicassoLoadCircleIconsTarget<CarPickerAdapter>>()

    /**
     * One bitmap per AssetStatus for each id. This map is not cleared in setVehicles, so icons
     * from an earlier list are still found for the same id.
     */
    private val assetIdIconMap = HashMap<String, HashMap<AssetStatus, Bitmap>>()

    interface OnCarCheckListener {
        fun onCarChecked(checked: Boolean)
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
        val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
        val image: ImageView = itemView.findViewById(R.id.img_car)

        init {
            itemView.setOnClickListener(this)
            checkbox.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val id = assets[position].vehicle?.vehicle?.id
            if (selectedVehicles.contains(id)) {
                selectedVehicles.remove(id)
                checkbox.isChecked = false
            } else {
                id?.let { selectedVehicles.add(it) }
                checkbox.isChecked = true
            }
            // Reports whether any vehicle is still selected.
            listener?.onCarChecked(selectedVehicles.isNotEmpty())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selector_check, parent, false)
        return ViewHolder(view).apply {
            image.clipToOutline = true
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ctx = holder.itemView.context
        val asset = assets[position]
        holder.titleTextView.text =
            VehicleUtils.normalizeVehicleName(ctx, asset.vehicle?.vehicle)
        holder.checkbox.isChecked = selectedVehicles.contains(asset.vehicle?.vehicle?.id)
        // Until onBitmapsLoaded stores icons for this id, the image stays empty.
        holder.image.setImageDrawable(null)
        // Looks up icons by the vehicle's id, while onBitmapsLoaded stores them under asset.id.
        assetIdIconMap[asset.vehicle?.vehicle?.id]?.let {
            // Disconnected vehicles get the offline icon, all others the online one
            (when (VehicleState.fromVehicle(asset.vehicle?.vehicle)) {
                VehicleState.UNPLUGGED, VehicleState.OFF_LINE,
                VehicleState.OFFLINE, VehicleState.UNKNOWN -> it[AssetStatus.OFFLINE]
                else -> it[AssetStatus.ONLINE]
            })?.let {
                holder.image.setImageBitmap(it)
            }
        }
    }

    override fun getItemCount(): Int = assets.size

    fun setVehicles(assets: List<Asset>) {
        imageTargetMap.clear()
        this.assets.clear()
        this.assets.addAll(assets)
        // Only assets with a non-null id get a target and an image request.
        this.assets.forEach { asset ->
            // An asset without an id (not a vehicle) gets no image.
            val id = asset.id ?: return@forEach
            imageTargetMap[id] =
                PicassoLoadCircleIconsTarget(this, asset)
            // For vehicles the stored vehicle image url wins, with the profile image url as a
            // fallback; other assets use only the profile image url.
            val imageUrl = if (asset.isVehicle)
                VehiclesStorage.getVehicle(asset.id)?.vehicleImage?.url
                    ?: asset.displayDetails?.profileImageUrl
            else asset.displayDetails?.profileImageUrl
            picasso?.loadFrom(imageUrl, imageTargetMap[id])
        }
        // Rebinds every row because the whole list was replaced.
        notifyDataSetChanged()
    }

    fun setSelectedVehicles(selectedVehicles: List<String>) {
        this.selectedVehicles.clear()
        this.selectedVehicles.addAll(selectedVehicles)
        notifyDataSetChanged()
        // Reports on the argument list, so passing an empty list tells the listener false.
        listener?.onCarChecked(selectedVehicles.isNotEmpty())
    }

    fun setOnCarCheckListener(listener: OnCarCheckListener) {
        this.listener = listener
    }

    /**
     * Acts as select-all or clear-all: with 3 assets and 1 selected, the set is cleared; with 0
     * selected, every asset with a vehicle id is added.
     */
    fun checkUncheckVehicles() {
        if (selectedVehicles.isEmpty()) {
            fillSelectedVehicles()
        } else {
            clearSelectedVehicle()
        }
        notifyDataSetChanged()
    }

    private fun clearSelectedVehicle() {
        selectedVehicles.clear()
        listener?.onCarChecked(false)
    }

    private fun fillSelectedVehicles() {
        assets.forEach { asset ->
            asset.vehicle?.vehicle?.id?.let {
                selectedVehicles.add(it)
            }
        }
        // Reports true even if no asset had a vehicle id to add.
        listener?.onCarChecked(true)
    }

    /**
     * Returns the adapter's own set, so later taps change what a caller holding it sees.
     */
    fun getSelectedVehicles(): Set<String> {
        return selectedVehicles
    }

    /**
     * Gives the load target the context it asks for through PicassoLoadTarget.Callback.
     */
    override fun context(): Context = context

    override fun onBitmapsLoaded(asset: Asset, bitmapMap: HashMap<AssetStatus, Bitmap>) {
        // asset.id is asserted non-null, so a null id throws here. setVehicles only creates
        // targets for assets that have an id.
        assetIdIconMap[asset.id!!] = bitmapMap
        notifyDataSetChanged()
    }
}
