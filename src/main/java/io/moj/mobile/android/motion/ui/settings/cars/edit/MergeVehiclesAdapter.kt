/*
 * Lists vehicles as radio rows in a RecyclerView and tracks one selected vehicle by id. Binding
 * checks the row whose id equals selectedVehicleId. When the user checks a row, the row's position
 * is read from the button's tag, and that vehicle's id is stored and reported to the listener
 * before all rows are rebound. setOnItemSelectedListener must be called before any row can be
 * checked.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.VehicleUtils

class MergeVehiclesAdapter : RecyclerView.Adapter<MergeVehiclesAdapter.ViewHolder>(), CompoundButton.OnCheckedChangeListener {
    /**
     * The setter swaps null for an empty list, so getItemCount and binding can dereference it, and
     * it refreshes every row.
     */
    var vehicles: List<Vehicle>? = ArrayList()
        set(value) {
            field = value ?: emptyList()
            notifyDataSetChanged()
        }
    private var listener: OnItemSelectedListener? = null
    private var selectedVehicleId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_selector_radio, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        holder.itemView.setTag(R.id.tag_index, position)

        val vehicle = vehicles!![position]

        // Detaching the listener first keeps the programmatic isChecked change from reaching
        // onCheckedChanged, which would report a selection and call notifyDataSetChanged during
        // binding.
        holder.radioButton.setOnCheckedChangeListener(null)
        // TextUtils.equals treats two nulls as equal, so a vehicle with a null id shows checked
        // while nothing is selected.
        holder.radioButton.isChecked = TextUtils.equals(vehicle.id, selectedVehicleId)
        holder.radioButton.setOnCheckedChangeListener(this)
        // onCheckedChanged reads this tag to find which vehicle was tapped.
        holder.radioButton.setTag(R.id.tag_index, position)

        holder.titleTextView.text = VehicleUtils.normalizeVehicleName(context, vehicle)

    }

    override fun getItemCount(): Int {
        return vehicles!!.size
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // For example, tapping the third row gives index 2, so vehicles[2].id becomes the
        // selection.
        val index = buttonView.getTag(R.id.tag_index) as Int
        selectedVehicleId = vehicles!![index].id
        listener!!.onItemSelected(selectedVehicleId)
        // Rebinding is what unchecks the previously selected row, because each row is checked only
        // from selectedVehicleId.
        notifyDataSetChanged()
    }

    /**
     * Selection is kept by id, so it carries over to a new vehicles list whenever that id is still
     * present.
     */
    fun setSelectedVehicle(vehicleId: String) {
        selectedVehicleId = vehicleId
        notifyDataSetChanged()
    }

    internal fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.radio)
        val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(vehicleId: String?)
    }

    companion object {
        private const val TAG = "MergeVehiclesAdapter"
    }
}
