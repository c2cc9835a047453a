/*
 * Shows the user's geofences as rows with a name, a subtitle built from the assets of each
 * geofence, and a checkbox used only in delete mode. Callers fill the two lists through
 * populateGeofenceList and populateAssetList, and each of these rebinds every row. In normal mode
 * a long click turns on delete mode, selects that geofence and rebinds everything so each row
 * shows its checkbox. From then on, row taps and checkbox changes add or remove ids in
 * selectedGeofences and report through onSelectionChanged. Outside delete mode a tap hands the
 * geofence to onGeofenceClicked.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.motion.base.core.model.Asset

/**
 * Adapter for showing lightweight information on all the user's geofences.
 */
class GeofenceListAdapter(val listener: OnGeofenceClickedListener) : RecyclerView.Adapter<GeofenceListAdapter.ViewHolder>() {

    /**
     * Row positions index straight into this list, so its order is the display order.
     */
    val geofenceList: ArrayList<Geofence> = ArrayList()
    private val assetList: ArrayList<Asset> = ArrayList()
    /**
     * Rows read this only when they are bound, so changing it from outside needs a rebind to show
     * or hide the checkboxes.
     */
    var isDeleteMode: Boolean = false
    /**
     * Ids of the geofences ticked for deletion. Being a set, adding an id twice keeps one entry,
     * and replacing the geofence list does not clear it.
     */
    val selectedGeofences: HashSet<String> = HashSet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_geofence, parent, false)
        val holder = ViewHolder(view)

        // Listeners are attached once per holder and read holder.adapterPosition when the event
        // fires, so a recycled holder acts on the row it currently shows.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            val position = holder.adapterPosition
            // NO_POSITION means the holder is being removed or has not been laid out yet, so there
            // is no geofence to update.
            if (position == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            val geofenceId = geofenceList[position].id
            if (isChecked) {
                selectedGeofences.add(geofenceId!!)
            } else {
                selectedGeofences.remove(geofenceId!!)
            }
            listener.onSelectionChanged()
        }

        holder.itemView.setOnClickListener {
            if (isDeleteMode) {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    toggleItem(holder.adapterPosition)
                }
            } else {
                // Opens the geofence only when the position is inside the current list, which also
                // rules out NO_POSITION (-1).
                if (holder.adapterPosition < geofenceList.size && holder.adapterPosition >= 0) {
                    listener.onGeofenceClicked(geofenceList[holder.adapterPosition])
                }
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val geofence = geofenceList[position]
        // Writes the fallback name into the Geofence object itself, so the default name also
        // appears wherever that object is read later.
        if (TextUtils.isEmpty(geofence.name)) {
            geofence.name = context.resources.getString(R.string.geofence_default_name)
        }
        holder.titleTextView.text = geofence.name
        holder.subtitleTextView.visibility = View.VISIBLE
        // Matches the geofence's asset ids against assetList, so the subtitle depends on
        // populateAssetList having been called.
        holder.subtitleTextView.text = AssetDeviceUtils.getFormattedAssetNameString(context, geofence.assetIds, assetList)
        // Ticks the checkbox from the shared set rather than from view state, so recycled rows do
        // not keep another row's tick.
        holder.checkBox.isChecked = selectedGeofences.contains(geofence.id!!)

        if (isDeleteMode) {
            holder.checkBox.visibility = View.VISIBLE
            // Removing the listener means a long click does nothing while delete mode is already
            // on.
            holder.itemView.setOnLongClickListener(null)
        } else {
            holder.checkBox.visibility = View.GONE
            holder.itemView.setOnLongClickListener(View.OnLongClickListener {
                // The mode must be set before the full rebind below, which is what makes every row
                // show its checkbox with the pressed row already ticked.
                isDeleteMode = true
                toggleItem(position)
                listener.onGeofenceLongClicked(geofence)
                notifyDataSetChanged()
                true
            })
        }
    }

    override fun getItemCount(): Int {
        return geofenceList.size
    }

    /**
     * Add the provided assets as the data set for this adapter.
     */
    fun populateAssetList(data: List<Asset>) {
        assetList.clear()
        assetList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Add the provided geofences as the data set for this adapter.
     */
    fun populateGeofenceList(data: List<Geofence>) {
        geofenceList.clear()
        geofenceList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Flips membership of the row's id. For example, if the set holds "a" and the row's id is "a",
     * the id is removed; otherwise it is added.
     */
    private fun toggleItem(position: Int) {
        val id = geofenceList[position].id
        if (selectedGeofences.contains(id)) {
            selectedGeofences.remove(id)
        } else {
            selectedGeofences.add(id!!)
        }
        listener.onSelectionChanged()
        // Rebinds only this row, so its checkbox matches the new selection state.
        notifyItemChanged(position)
    }

    /**
     * Callback implemented by the caller for adapter clicks.
     */
    interface OnGeofenceClickedListener {
        fun onGeofenceClicked(geofence: Geofence)
        fun onGeofenceLongClicked(geofence: Geofence)
        fun onSelectionChanged()
    }

    /**
     * View holder for custom XML item row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
        internal val subtitleTextView: TextView = itemView.findViewById(R.id.txt_subtitle)
        internal val checkBox: CheckBox = itemView.findViewById(R.id.chk_geofence)
    }
}
