/*
 * Runs a full-screen service-request countdown whose view model, colors and info text come from
 * subclasses. This base class binds them into the layout, hides the system UI while the view
 * exists, and starts the view model's timer after layout. Vehicle data from the activity-shared
 * EmergencyViewModel is passed to the screen's view model. Each requestInProgress emission sets
 * back-press interception, may show a Bluetooth warning, and attaches an incident-status observer
 * that finishes the activity on NONE or CANCELLED_MANUALLY. Error events are first checked for
 * proximity and existing-incident types, then fall back to a generic dialog chosen by the stored
 * incident type.
 */
package io.moj.motion.emergency.view.fragment.service.request

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.view.WindowUtils
import io.moj.motion.base.core.BaseBindingFragment
import io.moj.motion.base.util.livedata.EventObserver
import io.moj.motion.data.model.emergency.ErrorType
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.emergency.R
import io.moj.motion.emergency.data.BluetoothStateManager
import io.moj.motion.emergency.databinding.FragmentServiceRequestBinding
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.emergency.utils.getStoredIncidentByVehicleId
import io.moj.motion.emergency.view.EmergencyViewModel
import io.moj.motion.emergency.view.fragment.bluetooth.BluetoothErrorFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Subclasses only supply values; every flow below is shared and closes the screen by finishing the
 * hosting activity.
 */
abstract class ServiceRequestFragment : BaseBindingFragment<FragmentServiceRequestBinding>() {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_service_request

    abstract val viewModel: ServiceRequestViewModel

    private val rootViewModel by sharedViewModel<EmergencyViewModel>()

    @get:ColorInt
    abstract val textColor: Int

    @get:ColorInt
    abstract val carInfoTextColor: Int

    @get:ColorInt
    abstract val cardBackgroundColor: Int

    @get:ColorInt
    abstract val progressBarColor: Int

    @get:ColorInt
    abstract val buttonStrokeColor: Int

    @get:StringRes
    abstract val infoTextRes: Int

    /**
     * Created disabled, so back works normally until requestInProgress reports true; while
     * enabled, back finishes the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = closeScreen()
    }

    private val emergencyServiceManager: EmergencyServiceManager by inject()
    private val bluetoothStateManager: BluetoothStateManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as lifecycle owner ties the callback's removal to this
        // fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Undone by showSystemUI in onDestroyView, so the two calls bracket the view's lifetime.
        activity?.window?.run { WindowUtils.hideSystemUI(this, this.decorView) }
        setupView()
        setupObservers()
    }

    private fun setupView() {
        binding.viewModel = viewModel
        // The lifecycle owner lets LiveData-backed expressions in the layout refresh while the
        // view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.cardInfo.setCardBackgroundColor(cardBackgroundColor)
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)
        binding.info.setText(infoTextRes)

        binding.closeIcon.setOnClickListener { closeScreen() }
        setupViewsTextColor()
        setupCancelButton()
        // Runs last, after colors, text and listeners are set on the bound views.
        startTimer()
    }

    private fun setupObservers() {
        // A null value is only logged, so the view model gets no vehicle data in that case.
        rootViewModel.vehicleData.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.handleVehicleData(it)
            } else {
                Log.e(TAG, "Vehicle shouldn't be null for observer from showCrashDetectedScreen()")
            }
        }

        viewModel.requestInProgress.observe(viewLifecycleOwner) { inProgress ->
            onBackPressedCallback.isEnabled = inProgress
            // vehicleId is read only after this check, and the dialog appears only when a state
            // exists and is not connected; a null state shows nothing.
            if (viewModel.isVehicleIdFieldInitiated()) {
                val bluetoothState = bluetoothStateManager.getBluetoothState(viewModel.vehicleId)
                bluetoothState?.let { if (!it.isConnectedState()) showBluetoothNotConnectedDialog(it.timestamp) }
            }
            // Runs on every emission, so attachObserver is called again each time the flag
            // changes.
            observeServiceStatus()
        }

        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver {
            // Proximity and existing-incident errors are fully handled there and skip the generic
            // dialog below.
            val handled = checkCreateIncidentErrorType(it?.errorType)
            val vehicleIdFieldInitiated = viewModel.isVehicleIdFieldInitiated()
            if (!handled && vehicleIdFieldInitiated) {
                val currentIncidentType = getStoredIncidentByVehicleId(requireContext(), viewModel.vehicleId)
                // A non-blank message on the event wins; otherwise the stored type picks one.
                // Example: a blank message with stored LIGHT_CRASH gives error_ecall_message with
                // the unable-to-complete-call title, and any other type, null included, gives the
                // connecting message and title.
                val message =
                    if (it != null && !it.message.isNullOrBlank()) it.message else when (currentIncidentType) {
                        IncidentType.ROADSIDE_ASSISTANCE -> getString(R.string.error_bcall_message)
                        IncidentType.LIGHT_CRASH -> getString(R.string.error_ecall_message)
                        else -> getString(R.string.error_connecting_message)
                    }
                val title = when (currentIncidentType) {
                    IncidentType.ROADSIDE_ASSISTANCE, IncidentType.LIGHT_CRASH -> getString(R.string.error_unable_to_complete_call_title)
                    else -> getString(R.string.error_connecting_title)
                }
                // Not cancelable, so OK is the only way out and it finishes the activity.
                MaterialAlertDialogBuilder(requireContext(), R.style.EmergencyDialogStyle)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> closeScreen() }
                    .show()
            }
        })
    }

    // Returns true when the error type was handled here.
    private fun checkCreateIncidentErrorType(errorType: ErrorType?): Boolean =
        when (errorType) {
            ErrorType.PROXIMITY_ERROR -> {
                // Uses the in-memory incident type, not the stored one; any type other than
                // roadside or light crash puts an empty name into out_of_range_desc.
                val serviceName = when (viewModel.incident.type) {
                    IncidentType.ROADSIDE_ASSISTANCE -> getString(R.string.roadside_assistance)
                    IncidentType.LIGHT_CRASH -> getString(R.string.emergency_services)
                    else -> ""
                }
                val message = getString(R.string.out_of_range_desc, serviceName)
                MaterialAlertDialogBuilder(requireContext(), R.style.EmergencyDialogStyle)
                    .setTitle(R.string.out_of_range)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> closeScreen() }
                    .show()
                true
            }

            ErrorType.EXISTING_INCIDENT_ERROR -> {
                // Reports RESULT_OK to the caller and finishes at once, without a dialog.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
                true
            }

            else -> false
        }

    private fun observeServiceStatus() {
        emergencyServiceManager.attachObserver(viewLifecycleOwner) {
            // Any other incident type leaves the screen open.
            if (it.type == IncidentType.NONE || it.type == IncidentType.CANCELLED_MANUALLY) {
                closeScreen()
            }
        }
    }

    private fun setupCancelButton() {
        binding.cancelButton.run {
            setStrokeColor(ColorStateList.valueOf(buttonStrokeColor))
            setOnClickListener {
                // The timer is stopped before back is dispatched; if the callback is enabled that
                // back press finishes the activity, otherwise default handling applies.
                viewModel.stopTimer()
                requireActivity().onBackPressed()
            }
        }
    }

    private fun setupViewsTextColor() {
        binding.title.setTextColor(textColor)
        binding.info.setTextColor(textColor)
        binding.timer.setTextColor(textColor)
        binding.seconds.setTextColor(textColor)
        binding.cancelButton.setTextColor(textColor)
        binding.carInfo.setTextColor(carInfoTextColor)
    }

    private fun closeScreen() {
        activity?.finish()
    }

    // Starts the timer once the root view has been laid out.
    protected open fun startTimer() {
        val root = binding.root
        // Starts at once when the root is laid out with no layout pending; otherwise it waits for
        // the next layout change.
        if (root.isLaidOut && !root.isLayoutRequested) {
            viewModel.startTimer()
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing itself first makes the listener one-shot, so later re-layouts don't
                    // start the timer again.
                    view.removeOnLayoutChangeListener(this)
                    viewModel.startTimer()
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        activity?.window?.run { WindowUtils.showSystemUI(this, this.decorView) }
    }

    private fun showBluetoothNotConnectedDialog(timestamp: String) {
        var message: String
        // Roadside gives the b-call text, light or critical crash the e-call text, and any other
        // type leaves it blank.
        when (viewModel.incident.type) {
            IncidentType.ROADSIDE_ASSISTANCE -> {
                message = getString(R.string.bluetooth_error_b_call_message)
            }

            IncidentType.LIGHT_CRASH,
            IncidentType.CRITICAL_CRASH,
                -> {
                message = getString(R.string.bluetooth_error_e_call_message)
            }

            else -> {
                message = ""
            }
        }

        // Returning here means nothing is recorded with the state manager and no dialog appears.
        if (message.isBlank()) return

        // Falls back to an empty string when the argument was never set.
        val vehicleName = requireArguments().getString(VEHICLE_NAME_KEY, "")

        // Recorded before the dialog is built.
        bluetoothStateManager.bluetoothErrorShown(viewModel.vehicleId)

        MaterialAlertDialogBuilder(requireContext(), R.style.EmergencyDialogStyle)
            .setTitle(R.string.bluetooth_error_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.bluetooth_error_dialog_button_label) { _, _ ->
                val bluetoothErrorFragment = BluetoothErrorFragment()
                // The stored timestamp string is converted to milliseconds before being handed to
                // the error screen.
                bluetoothErrorFragment.arguments =
                    BluetoothErrorFragment.buildArguments(vehicleName!!, TimeUtils.convertTimestampToMillis(timestamp))
                // Swaps this screen for BluetoothErrorFragment in fragment_container.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, bluetoothErrorFragment)
                    .commit()
            }
            .show()
    }

    companion object {
        private const val VEHICLE_NAME_KEY = "VEHICLE_NAME_KEY"
        /**
         * Produces the bundle from which showBluetoothNotConnectedDialog reads the vehicle name
         * under VEHICLE_NAME_KEY.
         */
        fun buildArguments(vehicleName: String): Bundle {
            return bundleOf(VEHICLE_NAME_KEY to vehicleName)
        }
    }
}
