/*
 * Shows a landing screen that offers both an assistance request and an emergency request for a
 * vehicle. On creation it shows a progress overlay, asks the activity-scoped EmergencyViewModel to
 * cancel the incident, and clears notifications tied to the incident and vehicle ids. A Success
 * result hides the overlay; an Error result hands control to the activity's crash-detected screen.
 * The toolbar title follows vehicleData. The toolbar's close item triggers removeIncident, and its
 * result event dismisses the progress dialog, shows a toast on error and finishes the activity.
 */
package io.moj.motion.emergency.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import io.moj.motion.base.core.BaseBindingFragment
import io.moj.motion.base.util.VehicleUtils
import io.moj.motion.base.util.livedata.EventObserver
import io.moj.motion.emergency.R
import io.moj.motion.emergency.databinding.FragmentEmergency2callsServiceLandingBinding
import io.moj.motion.emergency.view.CancelIncidentState
import io.moj.motion.emergency.view.EmergencyViewModel
import io.moj.motion.emergency.view.RemoveIncidentEvent
import io.moj.motion.emergency.view.fragment.service.request.ServiceRequestFragment
import io.moj.motion.emergency.view.fragment.service.request.bcall.BCallServiceRequestFragment
import io.moj.motion.emergency.view.fragment.service.request.ecall.ECallServiceRequestFragment
import io.moj.motion.ui.shared.EmergencyActivityContract
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.math.abs

private const val ARG_VEHICLE_NAME = "arg_vehicle_name"

class BothCallsServiceLandingFragment : BaseBindingFragment<FragmentEmergency2callsServiceLandingBinding>() {

    private val layoutId = R.layout.fragment_emergency_2calls_service_landing

    /**
     * Koin's sharedViewModel returns the activity's instance, so incident state and events are
     * shared with the activity and its other fragments.
     */
    private val rootViewModel: EmergencyViewModel by sharedViewModel()

    override fun getLayoutId(): Int = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(binding)
        setUpViewModelObservers()

        // The overlay stays visible until the cancelIncident observer registered above receives
        // Success.
        binding.bothCallsProgressContainer.visibility = View.VISIBLE
        rootViewModel.cancelIncident()
        removeNotification()
    }


    private fun setupView(binding: FragmentEmergency2callsServiceLandingBinding) {
        // Both buttons read ARG_VEHICLE_NAME with !!, which holds because newInstance always
        // stores a non-null name.
        binding.assistanceButton.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, BCallServiceRequestFragment.newInstance(requireArguments().getString(ARG_VEHICLE_NAME)!!))
                .addToBackStack(ServiceRequestFragment::class.java.name)
                .commit()
        }
        // Both buttons use the same back-stack name, so back from either request screen returns to
        // this landing screen.
        binding.emergencyButton.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ECallServiceRequestFragment.newInstance(requireArguments().getString(ARG_VEHICLE_NAME)!!))
                .addToBackStack(ServiceRequestFragment::class.java.name)
                .commit()
        }
    }

    private fun setUpViewModelObservers() {
        rootViewModel.vehicleData.observe(viewLifecycleOwner) {
            // The title is re-set on every vehicleData emission, using the normalized vehicle
            // name.
            setUpToolbar(VehicleUtils.normalizeVehicleName(requireContext(), it))
        }
        // Error needs the hosting activity to implement EmergencyActivityContract; the cast throws
        // otherwise.
        rootViewModel.cancelIncident.observe(viewLifecycleOwner, EventObserver { state ->
            when (state) {
                is CancelIncidentState.Error -> {
                    (activity as EmergencyActivityContract).showCrashDetectedScreen()
                }
                is CancelIncidentState.Success -> {
                    binding.bothCallsProgressContainer.visibility = View.GONE
                }
            }
        })

        rootViewModel.removeIncidentEvent.observe(viewLifecycleOwner, EventObserver { event ->
            dialogHelper?.dismissProgress()
            if (event == RemoveIncidentEvent.ERROR) {
                Toast.makeText(requireContext(), R.string.error_connecting_message, Toast.LENGTH_LONG).show()
            }
            // The screen closes on both success and error; the toast is the only difference.
            closeScreen()
        })
    }

    private fun closeScreen() {
        // The event can arrive after the fragment is detached, and requireActivity would then
        // throw, so finishing is skipped.
        if (isAdded) {
            requireActivity().finish()
        }
    }

    private fun setUpToolbar(title: String) {
        val toolbar = binding.toolbarInclude.toolbar
        toolbar.title = title
        toolbar.subtitle = getString(R.string.service_assistant_request)

        toolbar.inflateMenu(R.menu.service_landing_menu)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_close -> removePendingIncident()
            }
            // Returning true marks every menu click as handled, including ids other than
            // action_close.
            true
        }
    }

    private fun removeNotification() {
        val notificationManager = NotificationManagerCompat.from(requireContext())
        // Notification ids are Ints, so each id's hashCode is made non-negative; a hashCode of -42
        // cancels notification 42.
        notificationManager.cancel(abs(rootViewModel.incidentId.hashCode()))
        notificationManager.cancel(abs(rootViewModel.vehicleId.hashCode()))
    }

    private fun removePendingIncident() {
        // The progress stays up until the removeIncidentEvent observer dismisses it.
        dialogHelper?.showProgress(R.string.submitting)
        rootViewModel.removeIncident()
    }

    companion object {
        fun newInstance(vehicleName: String): BothCallsServiceLandingFragment {
            return BothCallsServiceLandingFragment().apply {
                arguments = bundleOf(ARG_VEHICLE_NAME to vehicleName)
            }
        }
    }
}
