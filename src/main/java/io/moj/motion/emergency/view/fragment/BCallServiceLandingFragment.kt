/*
 * Shows a roadside-assistance landing screen for one vehicle, with its name in the toolbar and a
 * back arrow. The name travels from newInstance through the arguments bundle and is read once,
 * lazily. The assistance button goes through the base class's location-permission check, and only
 * then does performServiceRequest swap in BCallServiceRequestFragment.
 */
package io.moj.motion.emergency.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import io.moj.motion.emergency.R
import io.moj.motion.emergency.databinding.FragmentEmergencyBCallServiceLandingBinding
import io.moj.motion.emergency.view.fragment.service.request.ServiceRequestFragment
import io.moj.motion.emergency.view.fragment.service.request.bcall.BCallServiceRequestFragment

class BCallServiceLandingFragment : ECallBCallBaseFragment<FragmentEmergencyBCallServiceLandingBinding>() {

    private val layoutId: Int = R.layout.fragment_emergency_b_call_service_landing

    /**
     * requireArguments throws if no bundle was set; a name stored as null by newInstance, or a
     * missing key, comes back as the "" default.
     */
    private val vehicleName: String by lazy { requireArguments().getString(VEHICLE_NAME, "") }

    override fun getLayoutId(): Int = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(binding)
        setUpViewModelObservers()
    }

    private fun setupView(binding: FragmentEmergencyBCallServiceLandingBinding) {
        setUpToolbar(binding)
        // The base class runs performServiceRequest only when location permission is held;
        // otherwise it shows its explanation dialog.
        binding.assistanceButton.setOnClickListener { onRequestServiceButtonClicked() }
    }

    private fun setUpToolbar(binding: FragmentEmergencyBCallServiceLandingBinding) {
        with(binding.toolbarInclude.toolbar) {
            title = vehicleName
            subtitle = getString(R.string.roadside_assistance)
            setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
    }

    override fun performServiceRequest() {
        // The request screen replaces this one in fragment_container, and the back-stack entry
        // lets back return here.
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, BCallServiceRequestFragment.newInstance(vehicleName))
            .addToBackStack(ServiceRequestFragment::class.java.name)
            .commit()
    }

    private fun setUpViewModelObservers() {
    }

    companion object {
        const val VEHICLE_NAME = "VEHICLE_NAME"
        fun newInstance(vehicleName: String?): BCallServiceLandingFragment {
            return BCallServiceLandingFragment().apply {
                // The name may be null here; the lazy vehicleName field then reads it back as "".
                arguments = bundleOf(VEHICLE_NAME to vehicleName)
            }
        }
    }
}
