/*
 * Shows a vehicle's current fuel on a status card by combining a fuel gauge with a metric for the
 * estimated remaining volume. setVehicle stores the vehicle and redraws the gauge through
 * FuelGaugePresenter, hiding it when no fuel level is known. setStatistics fills the metric row
 * separately, so the two calls can arrive in any order. Each call touches only its own part of the
 * card.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.VehicleStatistics
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import org.koin.android.ext.android.defaultScope

/**
 * Presenter managing the state of the {@link R.id#card_current_fuel} view,
 * which primary purpose is to show the vehicle's current fuel level.
 */
class CarStatusCurrentFuelPresenter(
    private val root: View,
    private val unitManager: UnitConversionManager
) {
    /**
     * Read from the root view each time rather than stored, so it always matches the view the
     * presenter was built with.
     */
    private val context: Context get() = root.context

    private val currentFuelTextView: TextView = root.findViewById(R.id.txt_title)

    /**
     * The gauge is bound to the data_container child of this card, and its visibility is toggled
     * as a whole.
     */
    private val fuelGaugePresenter: FuelGaugePresenter =
        FuelGaugePresenter(root.findViewById(R.id.data_container))

    /**
     * The metric row holds the estimated volume and its unit label, and is shown or hidden
     * independently of the gauge.
     */
    private val fuelMetricLayout: View = root.findViewById(R.id.layout_item_metric)
    private val fuelValueTitleText: TextView = fuelMetricLayout.findViewById(R.id.txt_value)
    private val fuelValueSubTitleText: TextView = fuelMetricLayout.findViewById(R.id.txt_label)

    /**
     * Kept so that invalidate can rebuild the gauge from the last vehicle passed in.
     */
    private var vehicle: Vehicle? = null

    /**
     * Refresh the UI with the specified {@link Vehicle}.
     */
    fun setVehicle(vehicle: Vehicle?) {
        this.vehicle = vehicle
        invalidate()
    }

    /**
     * Refresh this {@link CarStatusCurrentFuelPresenter} UI.
     */
    private fun invalidate() {
        // A null vehicle and a vehicle whose fuel level SanityUtils reports as null both hide the
        // gauge, and the earlier text color is left as it was.
        if (vehicle == null || SanityUtils.isNull(vehicle!!.fuelLevel)) {
            fuelGaugePresenter.setVisibility(false)
        } else {
            fuelGaugePresenter.setVisibility(true)
            // The title turns the accent color only when there is a fuel level to show.
            currentFuelTextView.setTextColor(context.resolveColorAttr(R.attr.accentTwoColor))
            fuelGaugePresenter.setVehicle(vehicle)
        }
    }

    /**
     * Refresh the UI with the specified {@link VehicleStatistics}.
     */
    fun setStatistics(statistics: VehicleStatistics?) {
        // A null statistics object or a null estimated volume returns early, leaving the metric
        // row in whatever state the last call left it.
        val estimatedFuelVolume = statistics?.estimatedFuelVolume ?: return
        // Hide the metric when the estimated volume holds no value
        if (SanityUtils.isNull(estimatedFuelVolume)) {
            fuelMetricLayout.isVisible = false
        } else {
            fuelMetricLayout.isVisible = true

            // The UnitConversionManager is resolved here from the application's default scope, and
            // this lambda parameter shadows the constructor field of the same name.
            context.app.defaultScope
                .get<UnitConversionManager>()
                .let { unitManager ->
                    // Compute values
                    val total = unitManager.convert(estimatedFuelVolume)

                    // Update UI
                    fuelValueTitleText.text = ContentUtils.roundForSignificance(total, 1, 0)
                    // The label formats the name of the current volume unit into the
                    // remaining-fuel string, so it follows the same unit used to convert the
                    // value.
                    fuelValueSubTitleText.text = context.getString(
                        R.string.car_status_fuel_details_current_fuel_remaining_format,
                        context.getString(ContentUtils.getLabel(unitManager.volumeUnit))
                    )
                }
        }
    }
}
