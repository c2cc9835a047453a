/*
 * Draws the fuel gauge for a vehicle: a fuel icon, a DashedProgressBar set to the fuel level, and
 * empty and full labels. setVehicle chooses one color from the vehicle's state and applies it to
 * the icon, the bar fill and the empty label. setVisibility shows or hides the whole gauge root.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.core.model.values.FuelState
import io.moj.motion.base.core.model.vehicles.VehicleState

class FuelGaugePresenter(private val root: View) {

    private val context: Context get() = root.context

    /*
     * <ImageView ... android:id="@+id/img_fuel" />
     */
    private val fuelImageView: ImageView = root.findViewById(R.id.img_fuel)

    /*
     * <TextView ... android:id="@+id/txt_fuel_empty" />
     */
    private val emptyTextView: TextView = root.findViewById(R.id.txt_fuel_empty)

    /*
     * <TextView ... android:id="@+id/txt_fuel_full" />
     */
    private val fullTextView: TextView = root.findViewById(R.id.txt_fuel_full)

    /*
     * <io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel.DashedProgressBar ... android:id="@+id/progress_fuel" />
     */
    private val fuelProgressBar: DashedProgressBar = root.findViewById(R.id.progress_fuel)

    /**
     * Refresh the fuel gauge UI with the specified {@link Vehicle} data.
     */
    fun setVehicle(vehicle: Vehicle?) {
        // A null vehicle returns early and keeps whatever the gauge showed last.
        if (vehicle == null) return

        // A missing fuel level is shown as 0 progress, which the bar still draws as one filled
        // dash.
        fuelProgressBar.setProgress(SanityUtils.getValue(vehicle.fuelLevel)?.toFloat() ?: 0f)

        // Update UI colors
        val state = VehicleState.fromVehicle(vehicle)
        // Offline vehicles get the white_two color, and other vehicles get the color attribute
        // that FuelState picks for this fuel level.
        val fillColor = if (VehicleUtils.isOfflineState(state))
            ContextCompat.getColor(context, R.color.white_two) else
            context.resolveColorAttr(
                FuelState.stateForLevel(vehicle.fuelLevel).imageFillColorId)
        fuelImageView.let { view ->
            view.setImageResource(
                if (VehicleUtils.isOfflineState(state))
                    R.drawable.ic_gas_disconnected else
                    R.drawable.ic_local_gas_station_black_24dp)
            view.setColorFilter(fillColor)
        }
        fuelProgressBar.fillColor = fillColor
        emptyTextView.setTextColor(fillColor)
        // Read after setProgress, so the full label takes the fill color only when the new level
        // fills every dash; otherwise it takes the bar's empty color.
        fullTextView.setTextColor(
            if (fuelProgressBar.filledDashCount == fuelProgressBar.dashCount)
                fuelProgressBar.fillColor else fuelProgressBar.emptyColor)
    }

    fun setVisibility(visible: Boolean) {
        root.isVisible = visible
    }
}
