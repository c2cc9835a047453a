/*
 * Drives a RecyclerView list of assets with checkboxes, tracking which asset ids are selected and
 * which status icons each asset has. setAssets replaces the list and starts a Picasso load per
 * asset into a PicassoLoadCircleIconsTarget. When a target calls back through onBitmapsLoaded, its
 * bitmaps are stored by asset id and a full refresh is posted to the main thread. onBindViewHolder
 * then picks the offline or online bitmap from the vehicle state. Tapping a row or its checkbox
 * toggles that asset's id in selectedAssets, the same set getSelectedAssets returns.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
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
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.android.motion.util.extension.loadFrom
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehicleState
import org.koin.android.ext.android.getDefaultScope

class AssetPickerAdapter(private val context: Context
                         ) : RecyclerView.Adapter<AssetPickerAdapter.ViewHolder>(),
                             PicassoLoadTarget.Callback {

    private var assetDeviceMap: AssetDeviceMap? = null

    private val assets = ArrayList<Asset>()
    private val selectedAssets = HashSet<String>()

    /**
     * Keyed by asset id so each load target stays strongly referenced; Picasso holds targets
     * weakly, so an unreferenced target could be collected before it delivers its bitmaps.
     */
    private val picassoTargets = HashMap<String, PicassoLoadCircleIconsTarget<AssetPickerAdapter>>()
    /**
     * Per asset id, one bitmap per AssetStatus, filled only by onBitmapsLoaded.
     */
    private val assetIdIconMap = HashMap<String, HashMap<AssetStatus, Bitmap>>()
    /**
     * Null when the application context is not App, in which case no icons are loaded.
     */
    private val picasso by lazy {
        context.applicationContext
            .let { it as? App }
            ?.let {
                it.getDefaultScope().get<Picasso>()
            }
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
                                   ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                    R.layout.item_selector_asset_check,
                    parent,
                    false
                    )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
                                 ) {
        // The position and checkbox are stored on the row view so the click handler can find the
        // asset and update the box without a holder lookup.
        holder.itemView.setTag(R.id.tag_index, position)
        holder.itemView.setTag(R.id.tag_switch, holder.checkbox)

        val asset = assets[position]
        holder.titleTextView.text = AssetDeviceUtils.normalizeAssetName(context, asset)
        holder.checkbox.isChecked = selectedAssets.contains(asset.id)

        // Holders are recycled, so the old icon is cleared first; otherwise a row would keep
        // another asset's bitmap until its own icons arrive.
        holder.icon.setImageDrawable(null)
        assetIdIconMap[asset.id]?.let { iconsMap ->
            val state = VehicleState.fromVehicle(asset.vehicle?.vehicle)
            val status = when (state) {
                // OFFLINE, UNKNOWN and OFF_LINE all show the offline icon; every other state shows
                // the online one.
                VehicleState.OFFLINE, VehicleState.UNKNOWN, VehicleState.OFF_LINE -> AssetStatus.OFFLINE
                else                                                    -> AssetStatus.ONLINE
            }

            iconsMap[status]?.let {
                holder.icon.setImageBitmap(it)
            }
        }
    }

    override fun getItemCount(): Int = assets.size

    override fun context(): Context = context

    override fun onBitmapsLoaded(
            asset: Asset,
            bitmapMap: HashMap<AssetStatus, Bitmap>
                                ) {
        assetIdIconMap[asset.id!!] = bitmapMap

        // Posted to the main-looper handler so the refresh runs on the main thread whichever
        // thread delivered the bitmaps.
        handler.post { notifyDataSetChanged() }
    }

    fun setAssets(
            assets: List<Asset>?,
            assetDeviceMap: AssetDeviceMap?
                 ) {
        // A null list leaves the current contents untouched, while an empty list clears them.
        if (assets == null) {
            return
        }

        this.assets.clear()
        this.assets.addAll(assets)

        this.assetDeviceMap = assetDeviceMap

        // Drops the targets of the previous list before new loads start for the current assets.
        picassoTargets.clear()
        this.assets.forEach {
            picassoTargets[it.id!!] = PicassoLoadCircleIconsTarget(this, it)
            picasso?.loadFrom(it.displayDetails, picassoTargets[it.id!!])
        }

        notifyDataSetChanged()
    }

    fun setSelectedAssets(selectedAssets: List<String>?) {
        if (selectedAssets == null) {
            return
        }

        this.selectedAssets.clear()
        this.selectedAssets.addAll(selectedAssets)
        notifyDataSetChanged()
    }

    /**
     * Returns the live internal set, so later taps and setSelectedAssets calls show through it.
     */
    fun getSelectedAssets(): Set<String> = selectedAssets

    /*****************************************************************************************
     * Inner view holder class
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
                                             View.OnClickListener {

        var icon: ImageView = itemView.findViewById(R.id.img_icon)
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
        val titleTextView: TextView = itemView.findViewById(R.id.txt_title)

        init {
            itemView.setOnClickListener(this)
            checkbox.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            onClickItem(itemView)
        }

        private fun onClickItem(v: View) {
            // Rows with no stored position are ignored.
            val position = v.getTag(R.id.tag_index) as? Int ?: return
            val asset = assets[position]

            // Toggles membership: an unselected asset is added and its box checked, and tapping it
            // again removes it and unchecks the box.
            val isSelected = if (selectedAssets.contains(asset.id)) {
                selectedAssets.remove(asset.id)
                false
            } else {
                selectedAssets.add(asset.id!!)
                true
            }

            (v.getTag(R.id.tag_switch) as? CheckBox)?.isChecked = isSelected
        }
    }
}
