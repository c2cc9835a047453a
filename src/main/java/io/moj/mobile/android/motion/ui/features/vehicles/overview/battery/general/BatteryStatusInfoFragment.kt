/*
 * Shows a vehicle's starter-battery voltages and, when there is one, its hybrid battery charge, on
 * a settings screen. onViewCreated binds the views and hides the content behind a progress dialog.
 * It then passes the vehicle from the arguments to BatteryStatusInfoVM, at most once per view
 * model, and observes two LiveData streams. The starter-battery stream fills the voltage texts and
 * reveals the content, while the hybrid stream shows or hides the hybrid views. Vehicle update
 * polling is attached in onResume and detached in onPause.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf

import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.CarStatusBatteryDetailFragment
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data.BatteryStatus
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data.HybridBatteryStatus
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.widget.battery.BatteryLevelIndicatorView
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.libraries.log.Log
import org.koin.androidx.viewmodel.ext.android.viewModel

class BatteryStatusInfoFragment : SettingsFragment() {

    companion object {
        private const val EXTRA_VEHICLE: String = "EXTRA_VEHICLE"
        private const val EXTRA_IS_ZTE: String = "EXTRA_IS_ZTE"

        /**
         * The vehicle and flag go into the arguments through newArguments. readArguments reads the
         * vehicle back with getSerializable and a safe cast, so if it does not come back as a
         * Vehicle, no battery is prepared.
         */
        fun newInstance(vehicle: Vehicle, isZte: Boolean) = BatteryStatusInfoFragment().apply {
            arguments = newArguments(vehicle, isZte)
        }

        fun newArguments(vehicle: Vehicle, isZte: Boolean) = bundleOf(
            EXTRA_VEHICLE to vehicle,
            EXTRA_IS_ZTE to isZte
        )
    }

    val viewModel: BatteryStatusInfoVM by viewModel()

    override fun getTitleResId(): Int = 0

    private lateinit var root: ConstraintLayout
    private lateinit var hybridBatteryGroup: Group
    private lateinit var batteryIndicator: BatteryLevelIndicatorView
    private lateinit var chargedPercent: TextView
    private lateinit var starterBattery: TextView
    private lateinit var starterBatteryImage: ImageView
    private lateinit var batteryAvgVoltageValue: TextView
    private lateinit var batteryCurrentVoltageValue: TextView

    /**
     * Defaults to false. It is set from the arguments on every view creation, and this value is
     * what the trends screen receives.
     */
    private var isZte = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_battery_status_info_hybrid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView(view)

        // The view model can outlive the view, so apart from the ZTE flag, arguments are read and
        // the battery prepared only when it has no vehicle yet. This avoids preparing it again when
        // only the view is recreated.
        isZte = arguments?.getBoolean(EXTRA_IS_ZTE) ?: false
        if (viewModel.vehicle == null) {
            readArguments()
        }

        subtitle = getString(R.string.mr1_battery_title)

        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        subscribeToUpdateListener()
    }

    override fun onPause() {
        super.onPause()
        unsubscribeFromUpdateService()
    }

    /**
     * Returns the result of showProgress, or null when there is no dialogHelper. The root stays
     * GONE until the starter-battery observer reveals it.
     */
    private fun initializeView(view: View): String? {
        root = view.findViewById(R.id.root)
        hybridBatteryGroup = view.findViewById(R.id.hybridBatteryGroup)
        batteryIndicator = view.findViewById(R.id.batteryIndicator)
        chargedPercent = view.findViewById(R.id.chargedPercent)
        starterBattery = view.findViewById(R.id.starterBattery)
        starterBatteryImage = view.findViewById(R.id.starterBatteryImage)
        batteryAvgVoltageValue = view.findViewById(R.id.batteryAvgVoltageValue)
        batteryCurrentVoltageValue = view.findViewById(R.id.batteryCurrentVoltageValue)

        // Reads the view model's vehicle at click time, so the click uses whatever vehicle the
        // view model holds then.
        view.findViewById<Button>(R.id.goToBatteryTrends).setOnClickListener {
            navigateToBatteryTrends(viewModel.vehicle)
        }
        root.visibility = View.GONE
        return dialogHelper?.showProgress(R.string.loading)
    }

    private fun readArguments() {
        arguments?.let {
            val vehicle = it.getSerializable(EXTRA_VEHICLE) as? Vehicle
            vehicle?.let { v ->
                isZte = it.getBoolean(EXTRA_IS_ZTE)
                viewModel.prepareBattery(v, isZte)
                // Uses the normalized vehicle name, or an empty title without a context. The
                // starter-battery observer later replaces it with the name it carries.
                title = context?.let { context -> VehicleUtils.normalizeVehicleName(context, v) }.orEmpty()
            }
        } ?: Log.d(TAG, "arguments is null")
    }

    private fun observeLiveData() {
        viewModel.apply {
            hybridBatteryStatus.observe(viewLifecycleOwner) {
                displayHybrid(it)
            }
            // This observer alone ends the loading state. If it never emits, the progress dialog
            // stays up and the content stays hidden.
            starterBatteryStatusAvg.observe(viewLifecycleOwner) { vo ->
                vo?.let {
                    title = vo.vehicleName
                    displayStarterBattery(vo.starterBatteryStatus, vo.isHybrid)
                }
                // Runs even when the value is null, so the content then appears with the layout's
                // default texts. The 200 ms delay is counted from each emission.
                root.postDelayed({
                    root.visibility = View.VISIBLE
                    dialogHelper?.dismissProgress()
                }, 200)
            }
        }
    }

    private fun displayStarterBattery(starterBatteryStatus: BatteryStatus, isHybrid: Boolean) {
        starterBatteryStatus.apply {
            // Float.MIN_VALUE marks a missing voltage reading
            if (valueAvg != Float.MIN_VALUE) {
                batteryAvgVoltageValue.text = valueAvg.toString()
            }
            if (valueCurrent != Float.MIN_VALUE) {
                batteryCurrentVoltageValue.text = valueCurrent.toString()
            }
            // iconColorFilter is a theme attribute resolved to a color. SRC_IN keeps only the
            // icon's shape and paints it in that color.
            starterBatteryImage.setColorFilter(
                requireContext().resolveColorAttr(iconColorFilter),
                PorterDuff.Mode.SRC_IN
            )
            // For hybrids, the starter-battery label keeps its layout text.
            if (!isHybrid) {
                starterBattery.text = getTheStarterBatteryStateDescription(valueCurrent, valueAvg, severity)
            }
        }
    }

    /**
     * A missing average alone does not block the severity wording. For example, current 12.1 with
     * average missing and MEDIUM severity gives the trending-down text. A missing current with an
     * average of 12.4 gives the no-current-voltage text. Severities not listed fall to the generic
     * starter-battery label.
     */
    private fun getTheStarterBatteryStateDescription(valueCurrent: Float, valueAvg: Float, severity: RiskSeverity): String =
            if (valueCurrent == Float.MIN_VALUE && valueAvg == Float.MIN_VALUE) {
                getString(R.string.starter_battery_no_voltage_data_title)
            } else if (valueCurrent == Float.MIN_VALUE) {
                getString(R.string.starter_battery_no_current_voltage_title)
            } else {
                when (severity) {
                    RiskSeverity.HIGH,
                    RiskSeverity.CRITICAL -> getString(R.string.mr1_battery_need_check)
                    RiskSeverity.LOW,
                    RiskSeverity.MEDIUM -> getString(R.string.mr1_battery_is_trending_down)
                    RiskSeverity.NONE -> getString(R.string.mr1_battery_is_in_good_shape)
                    else -> getString(R.string.mr1_starter_battery)
                }
            }

    /**
     * A null status hides the hybrid group and leaves the indicator and percent text unchanged.
     * The percent is truncated, so 87.9 is shown as "87".
     */
    private fun displayHybrid(hybridBatteryStatus: HybridBatteryStatus?) {
        toggleHybridBattery(hybridBatteryStatus != null)
        hybridBatteryStatus?.let {
            batteryIndicator.setPercent(it.value)
            chargedPercent.text = getString(R.string.mr1_charged_percent, it.value.toInt().toString())
        }
    }

    private fun navigateToBatteryTrends(vehicle: Vehicle?) {
        // Requires a non-null vehicle and a host that is a SettingsActivity. Otherwise the
        // assertion or the cast throws.
        val fragment = CarStatusBatteryDetailFragment.newInstance(vehicle!!, isZte)
        (requireActivity() as SettingsActivity).navigateToFragment(fragment)
    }

    private fun toggleHybridBattery(isHybrid: Boolean) {
        hybridBatteryGroup.visibility = if (isHybrid) View.VISIBLE else View.GONE
    }

    private fun subscribeToUpdateListener() {
        // The polling period comes from a resource integer. Because this runs in onResume and the
        // detach runs in onPause, polling is active only while the fragment is resumed.
        requireContext().app.updateServiceManager?.attachVehicleListener(requireActivity(),
                resources.getInteger(R.integer.update_service_polling_period_ms), true)
    }

    private fun unsubscribeFromUpdateService() {
        requireContext().app.updateServiceManager?.detachAll(requireActivity())
    }
}
