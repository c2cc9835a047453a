/*
 * Runs the speed-alert notification screen for one vehicle: it builds the view, hands it to a
 * speed presenter and acts as that presenter's listener. A tap on the speed row opens a numeric
 * edit dialog, and its result comes back through onActivityResult. There the entry is checked: it
 * must be non-empty and numeric, must not round to zero, and must not exceed the unit's maximum. A
 * valid entry is written into a new Settings in settingsToBeSaved. The switch also fills
 * settingsToBeSaved, and both paths then call syncData, which reads settingsToBeSaved with !!, so
 * it must be set first.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.moj.java.sdk.model.enums.SpeedUnit
import io.moj.java.sdk.model.stream.Settings
import io.moj.java.sdk.model.values.Speed
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.UpdateVehicleNotificationSettingsCallback
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsNotificationSpeedPresenter.OnSpeedSettingsChangedListener
import io.moj.mobile.android.motion.util.SettingsUtils
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import kotlin.math.roundToInt
import org.koin.android.ext.android.get

class SettingsNotificationSpeedFragment :
    SettingsVehicleNotificationFragment(),
    OnSpeedSettingsChangedListener {
    /**
     * Resolved through Koin; its speedUnit picks the dialog's unit label, the maximum allowed
     * speed and the unit stored on every saved threshold.
     */
    private val unitManager: UnitConversionManager = get()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings_notification_detailed, container, false)
        val divider = view.findViewById<View>(R.id.divider)
        divider.visibility = View.VISIBLE
        // The presenter looks up txt_title and txt_subtitle inside this container, so
        // item_setting_text must be added before the presenter is constructed below.
        val frameLayout = view.findViewById<FrameLayout>(R.id.container_settings_custom_notification)
        frameLayout.visibility = View.VISIBLE
        frameLayout.addView(
            layoutInflater.inflate(R.layout.item_setting_text, null)
        )
        // The !! throws if the base class leaves vehicleId or setting null, which is why instances
        // are built through newInstance with arguments.
        val presenter = SettingsNotificationSpeedPresenter(view, unitManager, vehicleId!!, setting!!)
        super.presenter = presenter
        // This registers the fragment as both the generic settings listener and the speed
        // listener, so it receives onToggle and onClick.
        presenter.setOnSpeedSettingsChangedListener(this)
        subtitle = getString(setting!!.titleResId)
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_EDIT_SPEED
            && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_OK)
        ) {
            val text = data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT)
            // A null or empty entry gets the non-number error, and the dialog stays open because
            // it was built with autoDismiss(false).
            if (TextUtils.isEmpty(text)) {
                dialogHelper?.setEditDialogError(R.string.settings_notifications_speed_error_non_number)
                return
            }
            try {
                // Decimals are rounded, so "65.6" becomes 66 and "0.4" becomes 0, which hits the
                // zero check. Text such as "abc" throws NumberFormatException, which is caught
                // below.
                val result = text.toString().toFloat().roundToInt()
                if (result == 0) {
                    dialogHelper?.setEditDialogError(R.string.settings_notifications_speed_error_zero_body)
                    return
                }
                val speedUnit = unitManager.speedUnit
                // The limit comes from integer resources; any unit other than miles per hour uses
                // the km/h limit.
                val maxSpeed = resources.getInteger(
                    if (speedUnit == SpeedUnit.MILES_PER_HOUR) R.integer.vehicle_max_speed_mph
                    else R.integer.vehicle_max_speed_kmh
                )
                // Values equal to the maximum pass; only larger ones show the error, which
                // includes the maximum formatted with the unit label.
                if (result > maxSpeed) {
                    val speedUnitLabel = getString(ContentUtils.getLabel(speedUnit))
                    val maxDisplayedSpeed = getString(
                        R.string.settings_notifications_speed_value_format, maxSpeed, speedUnitLabel
                    )
                    dialogHelper?.setEditDialogError(
                        getString(
                            R.string.settings_notifications_speed_error_more_than_record_msg,
                            maxDisplayedSpeed
                        )
                    )
                    return
                }
                // A new Settings is filled with only speedThreshold, in the user's current unit.
                settingsToBeSaved = Settings()
                val speed = Speed()
                speed.speedUnit = unitManager.speedUnit
                speed.value = result.toFloat()
                settingsToBeSaved?.speedThreshold = speed
                dialogHelper?.showProgress(R.string.updating)
                syncData(REQUEST_CODE_API_UPDATE_NOTIFICATIONS)
            } catch (e: NumberFormatException) {
                dialogHelper?.setEditDialogError(R.string.settings_notifications_speed_error_non_number)
            }
        }
    }

    /**
     * Only the update request code is handled here; the base class handles other codes. If sfApi
     * is null, nothing is sent.
     */
    override fun syncData(requestCode: Int) {
        if (requestCode == REQUEST_CODE_API_UPDATE_NOTIFICATIONS) {
            val sfApi = get<MojioClient>().sfApi
            if (sfApi != null) {
                val call = sfApi.updateVehicleActivitySettings(vehicleId, settingsToBeSaved!!)
                call?.enqueue(UpdateVehicleNotificationSettingsCallback(this, requestCode, true))
            }
        } else {
            super.syncData(requestCode)
        }
    }

    /**
     * Tracks the on or off event, then saves the enable flag together with the currently shown
     * threshold so both travel in one update.
     */
    override fun onToggle(enabled: Boolean, settings: VehicleActivitySettings) {
        trackEvent(
            if (enabled) {
                setting!!.notificationOnEvent
            } else {
                setting!!.notificationOffEvent
            }
        )
        val activityThreshold = SettingsUtils.getSpeedActivityThreshold(
            requireContext(),
            unitManager, settings
        )
        val speed = Speed()
        speed.speedUnit = unitManager.speedUnit
        speed.value = activityThreshold.toFloat()
        settingsToBeSaved = Settings()
        settingsToBeSaved?.enableSpeedActivity = enabled
        settingsToBeSaved?.speedThreshold = speed
        dialogHelper?.showProgress(R.string.updating)
        syncData(REQUEST_CODE_API_UPDATE_NOTIFICATIONS)
    }

    /**
     * Opens the editor pre-filled with the current threshold and restricted to numeric input; the
     * result returns to onActivityResult under REQUEST_CODE_EDIT_SPEED.
     */
    override fun onClick(settings: VehicleActivitySettings) {
        val activityThreshold = SettingsUtils.getSpeedActivityThreshold(
            requireContext(),
            unitManager, settings
        )
        val speedUnitLabel = getString(ContentUtils.getLabel(unitManager.speedUnit))
        val dialogBuilder = EditTextDialogFragment.Builder(requireContext())
            .title(R.string.settings_notifications_speed_format, speedUnitLabel)
            .text(activityThreshold.toString())
            .positiveButton(R.string.save)
            .negativeButton(R.string.cancel)
            .autoDismiss(false)
            .inputType(InputType.TYPE_CLASS_NUMBER)
            .target(this, REQUEST_CODE_EDIT_SPEED)
        dialogBuilder.show(parentFragmentManager, EditTextDialogFragment.TAG)
    }

    companion object {
        /**
         * These codes keep the dialog result (2) apart from the API update (5) in
         * onActivityResult, syncData and the update callback.
         */
        private const val REQUEST_CODE_API_UPDATE_NOTIFICATIONS = 5
        private const val REQUEST_CODE_EDIT_SPEED = 2

        /**
         * Packs vehicleId and setting into the arguments through the base class helper; the !!
         * reads in onCreateView rely on them being set.
         */
        fun newInstance(vehicleId: String, setting: SettingsVehicleNotification): SettingsNotificationSpeedFragment {
            val fragment = SettingsNotificationSpeedFragment()
            fragment.arguments = SettingsVehicleNotificationFragment.newArguments(vehicleId, setting)
            return fragment
        }
    }
}
