/*
 * Runs the emergency call flow for one vehicle. onCreate binds the emergency service, builds a
 * view model keyed by the vehicle id from the launch intent, and picks the first fragment from the
 * screen mode extra. While the activity is resumed, incident status from EmergencyServiceManager
 * is observed, and an egress failure cancellation shows a blocking dialog that resets the status
 * to NONE. Fragments call showCrashDetectedScreen through EmergencyActivityContract, which waits
 * for vehicle data if needed, then opens the notification detail screen and finishes.
 */
package io.moj.mobile.android.motion.ui.emergency

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.activity_streams.ActivityMotionStreamType
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.emergency.view.EmergencyViewModel
import io.moj.motion.emergency.view.fragment.BCallServiceLandingFragment
import io.moj.motion.emergency.view.fragment.BothCallsServiceLandingFragment
import io.moj.motion.emergency.view.fragment.ECallServiceLandingFragment
import io.moj.motion.emergency.view.fragment.service.request.bcall.BCallServiceRequestInProgressFragment
import io.moj.motion.emergency.view.fragment.service.request.ecall.ECallServiceRequestInProgressFragment
import io.moj.motion.libraries.log.Log
import io.moj.motion.ui.shared.EmergencyActivityContract
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class EmergencyActivity : AuthenticatedActivity(), EmergencyActivityContract {

    private val emergencyServiceManager: EmergencyServiceManager by inject()
    private lateinit var viewModel: EmergencyViewModel

    /**
     * One observer instance, created with the activity, is the one onResume passes to
     * attachObserver each time.
     */
    private val emergencyServiceObserver = Observer<IncidentWithMessage> {
        updateEmergencyStatus(it)
    }

    private fun updateEmergencyStatus(incident: IncidentWithMessage) {
        when (incident.type) {
            IncidentType.CANCELLED_BY_EGRESS_FAILURE -> {
                // The title is chosen by comparing the message text with the call error strings. A
                // message equal to error_ecall_message or error_bcall_message gets the
                // unable-to-complete-call title, while a null or any other message gets the
                // generic connecting title.
                val title = when (incident.message) {
                    getString(R.string.error_ecall_message) ->
                        getString(R.string.error_unable_to_complete_call_title)
                    getString(R.string.error_bcall_message) ->
                        getString(R.string.error_unable_to_complete_call_title)
                    else ->
                        getString(R.string.error_connecting_title)
                }
                // The dialog cannot be cancelled, so OK is the only way to dismiss it, and that
                // button is the only place here that sets the status back to NONE.
                AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(
                        incident.message ?: getString(R.string.error_connecting_message)
                    )
                    .setCancelable(false)
                    .setPositiveButton(
                        R.string.ok
                    ) { _, _ ->
                        // Reset the status once the user has acknowledged the failure
                        emergencyServiceManager.setCurrentStatus(
                            IncidentWithMessage(
                                IncidentType.NONE
                            )
                        )
                    }
                    .show()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Attaching happens on every resume, with this activity passed as the owner.
        emergencyServiceManager.attachObserver(this, observer = emergencyServiceObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency)

        // The service is bound once in onCreate and unbound in onDestroy, so the binding spans the
        // whole activity lifetime.
        emergencyServiceManager.bindService(this)

        // The vehicle id is required because it is the parameter the view model is created with,
        // so launching without it throws before any screen is shown.
        val vehicleId = intent.getStringExtra(EXTRA_VEHICLE_ID)
            ?: throw IllegalArgumentException("Vehicle id required")

        viewModel = getViewModel { parametersOf(vehicleId) }

        val vehicleName = intent.getStringExtra(EXTRA_VEHICLE_NAME)
        // The mode travels as its ordinal, as newIntent writes it, and a missing extra falls back
        // to DEFAULT.
        val screenMode = ScreenMode.values()[intent.getIntExtra(EXTRA_SCREEN_MODE, ScreenMode.DEFAULT.ordinal)]

        // DEFAULT and DEFAULT_DIALOG build the same landing fragment and replace a null name with
        // an empty string. The single-call landings take the nullable name, and the in-progress
        // screens take no name.
        val startScreen = when (screenMode) {
            ScreenMode.DEFAULT -> BothCallsServiceLandingFragment.newInstance(vehicleName ?: "")
            ScreenMode.E_CALL -> ECallServiceLandingFragment.newInstance(vehicleName)
            ScreenMode.B_CALL -> BCallServiceLandingFragment.newInstance(vehicleName)
            ScreenMode.E_CALL_IN_PROGRESS -> ECallServiceRequestInProgressFragment()
            ScreenMode.B_CALL_IN_PROGRESS -> BCallServiceRequestInProgressFragment()
            ScreenMode.DEFAULT_DIALOG -> BothCallsServiceLandingFragment.newInstance(vehicleName ?: "")
        }

        // The start fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) addFragment(R.id.fragment_container, startScreen, false, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        emergencyServiceManager.unbindService(this)
    }

    /**
     * If vehicle data is already loaded, navigation happens at once. Otherwise an observer is
     * registered first and loadVehicle is triggered, so the first non-null emission opens the
     * crash screen.
     */
    override fun showCrashDetectedScreen() {
        val currentVehicle = viewModel.vehicleData.value
        if (currentVehicle != null) {
            showCrashDetectedScreen(currentVehicle)
        } else {
            // Wait for the vehicle to be loaded before opening the crash screen
            viewModel.vehicleData.observe(this) { vehicle ->
                if (vehicle != null) {
                    showCrashDetectedScreen(vehicle)
                } else {
                    Log.e(TAG, "Vehicle shouldn't be null for observer from showCrashDetectedScreen()")
                }
            }
            viewModel.loadVehicle()
        }
    }

    private fun showCrashDetectedScreen(vehicle: Vehicle) {
        // A missing latitude or longitude becomes 0.0 in the LatLng. The intent also carries a
        // zero timestamp and an empty notification id. The non-null assertion on the primary user
        // throws if no such user is stored.
        val intent = NotificationDetailActivity.newIntentForMapEvent(
            context = this,
            assetId = vehicle.id,
            screenTitle = getString(R.string.crash_detected),
            assetName = VehicleUtils.normalizeVehicleName(this, vehicle),
            latLng = LatLng(vehicle.location?.lat?.toDouble() ?: 0.0, vehicle.location?.lng?.toDouble() ?: 0.0),
            timestamp = 0L,
            notificationTitle = getString(R.string.crash_notification_title),
            notificationSubtitle = null,
            showAddress = false,
            notificationAddress = null,
            additionalDescription = null,
            online = true,
            isNotification = true,
            showAddressInDescription = true,
            notificationType = ActivityMotionStreamType.EMERGENCY_LIGHT_INCIDENT.toString(),
            notificationId = "",
            userId = Preference.PRIMARY_USER.getValue(this)!!
        )

        // The toast appears only when both coordinates are null. With just one missing, the screen
        // still opens with 0.0 for that coordinate and no warning.
        if (vehicle.location?.lat == null && vehicle.location?.lng == null) {
            Log.d(TAG, "Unable to determine the vehicle location for ${vehicle.id}")
            Toast.makeText(this, R.string.sos_error_vehicle_location_unknown, Toast.LENGTH_SHORT).show()
        }

        startActivity(intent)
        // Finishing after the start removes this activity from the back stack, so going back from
        // the crash screen skips it.
        finish()
    }

    /**
     * Entries are encoded by ordinal in the launch intent, so their order decides which screen an
     * int extra selects.
     */
    enum class ScreenMode {
        DEFAULT,
        E_CALL,
        B_CALL,
        E_CALL_IN_PROGRESS,
        B_CALL_IN_PROGRESS,
        DEFAULT_DIALOG
    }

    companion object {

        private const val EXTRA_VEHICLE_ID = "VEHICLE_ID"
        private const val EXTRA_VEHICLE_NAME = "VEHICLE_NAME"
        private const val EXTRA_SCREEN_MODE = "SCREEN_MODE"

        /**
         * Writes the extras under the same keys onCreate reads, with the mode stored as its
         * ordinal.
         */
        fun newIntent(context: Context, vehicleId: String, vehicleName: String?, mode: ScreenMode) =
            Intent(context, EmergencyActivity::class.java).apply {
                putExtra(EXTRA_VEHICLE_ID, vehicleId)
                putExtra(EXTRA_VEHICLE_NAME, vehicleName)
                putExtra(EXTRA_SCREEN_MODE, mode.ordinal)
            }
    }
}
