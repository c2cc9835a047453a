/*
 * Drives a car colour picker: a four-column grid of colour options, a caption and a preview image
 * that follow the chosen option, and a continue button. The adapter calls back into
 * onColorSelected, which sets the caption and loads the option's image through Picasso into a
 * shared target. displayCurrentColor searches the adapter's current items, so displayColors and
 * setVehicle should be called before it. Continue passes the adapter's selected item to the
 * listener.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit.image

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.RemoveVehicleImageApiSignatureTarget
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.core.model.vehicles.VehicleSimpleDescription
import org.koin.android.ext.android.defaultScope

class CarImageSelectionPresenter(
    val root: View,
    private val listener: Listener
) : CarImageSelectionAdapter.Listener, View.OnClickListener {

    interface Listener {
        fun onContinueClick(selectedColor: VehicleSimpleDescription)
    }

    private var vehicle: Vehicle? = null

    private val imageVehicle: ImageView = root.findViewById(R.id.image_vehicle)
    private val vehicleColor: TextView = root.findViewById(R.id.txt_vehicle_color)
    private val btnContinue: Button = root.findViewById(R.id.btn_next)
    private val colorList: RecyclerView = root.findViewById(R.id.list_colors)
    private val colorAdapter: CarImageSelectionAdapter = CarImageSelectionAdapter(this)

    private val onVehicleImageLoadedTarget: Target = RemoveVehicleImageApiSignatureTarget(imageVehicle)

    init {
        colorList.adapter = colorAdapter
        // Four columns per row, filled top to bottom, so positions 0 to 3 form the first row.
        colorList.layoutManager = GridLayoutManager(root.context, 4, LinearLayoutManager.VERTICAL, false)

        btnContinue.setOnClickListener(this)
    }

    fun displayColors(colors: List<VehicleSimpleDescription>) {
        colorAdapter.items = colors
    }

    /**
     * With no matching colour the default choice is used; if no colours were displayed yet,
     * nothing is selected.
     */
    fun displayCurrentColor(vehicleId: String) {
        val color = VehicleUtils.getVehicleColor(vehicleId, vehicle)

        // Matching is by exact rgb equality; indexOfFirst gives -1 when no item matches, which
        // routes to the default.
        var position = colorAdapter.items.indexOfFirst { vehicleSimpleDescription ->  vehicleSimpleDescription.rgb == color }

        if (position >= 0) {
            colorAdapter.applySelection(position)
            colorList.scrollToPosition(position)
        } else {
            displayDefaultColor(colorAdapter.items)
        }
    }

    private fun displayDefaultColor(colors: List<VehicleSimpleDescription>) {
        // An item with a null colour name never matches; for names Black and Pearl White the
        // result is 1.
        var defaultPosition = colors.indexOfFirst { it.color?.lowercase()?.contains("white") ?: false }
        // With no white entry the first item is used, and an empty list stays at -1 so nothing is
        // selected or scrolled.
        if (defaultPosition < 0 && colors.isNotEmpty())
            defaultPosition = 0

        if (defaultPosition >= 0) {
            colorAdapter.applySelection(defaultPosition)
            colorList.scrollToPosition(defaultPosition)
        }
    }

    override fun onColorSelected(position: Int, item: VehicleSimpleDescription) {
        vehicleColor.text = item.oemColor
        // Every selection reuses the same target, so the preview ends up showing the image of the
        // last selected colour; Picasso is taken from the app's default Koin scope.
        root.context.app.defaultScope.get<Picasso>().load(item.url).into(onVehicleImageLoadedTarget)
    }

    override fun onClick(view: View?) {
        if (view == btnContinue)
            // Clicks with no selected item are ignored.
            colorAdapter.selectedItem?.let { listener.onContinueClick(it) }
    }

    /**
     * Only stores the vehicle; it takes effect at the next displayCurrentColor call.
     */
    fun setVehicle(vehicle: Vehicle?) {
        this.vehicle = vehicle
    }
}
