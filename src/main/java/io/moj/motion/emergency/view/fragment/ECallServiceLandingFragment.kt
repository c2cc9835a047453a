/*
 * Shows an emergency-call landing screen for one vehicle: the toolbar carries the vehicle name, an
 * emergency-services subtitle and a back arrow, and the emergency button hands off to the base
 * class's request handler. performServiceRequest replaces this screen with the request screen
 * inside the parent's fragment_container and puts the change on the back stack, so pressing back
 * returns here. Create it through newInstance so that the vehicle name argument exists before the
 * view is built.
 */
package io.moj.motion.emergency.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import io.moj.motion.emergency.R
import io.moj.motion.emergency.databinding.FragmentEmergencyECallServiceLandingBinding
import io.moj.motion.emergency.view.fragment.service.request.ServiceRequestFragment
import io.moj.motion.emergency.view.fragment.service.request.ecall.ECallServiceRequestFragment

class ECallServiceLandingFragment : ECallBCallBaseFragment<FragmentEmergencyECallServiceLandingBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_emergency_e_call_service_landing
    /**
     * Read once, on first use. requireArguments throws if the fragment was created without
     * arguments, and a missing or null name becomes an empty title.
     */
    private val vehicleName: String by lazy { requireArguments().getString(VEHICLE_NAME, "") }

    private fun setupView(binding: FragmentEmergencyECallServiceLandingBinding) {
        setUpToolbar(binding)

        binding.emergencyButton.setOnClickListener { super.onRequestServiceButtonClicked() }
    }

    private fun setUpViewModelObservers() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(binding)
        setUpViewModelObservers()
    }

    private fun setUpToolbar(binding: FragmentEmergencyECallServiceLandingBinding) {
        binding.toolbarInclude.toolbar.apply {
            title = vehicleName
            subtitle = getString(R.string.emergency_services)
            setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
    }

    override fun performServiceRequest() {
        parentFragmentManager.beginTransaction().apply {
            replace(
                R.id.fragment_container,
                ECallServiceRequestFragment.newInstance(vehicleName)
            )

            addToBackStack(ServiceRequestFragment::class.java.name)
        }.commit()
    }

    companion object {
        const val VEHICLE_NAME = "VEHICLE_NAME"
        fun newInstance(
            vehicleName: String?
        ): ECallServiceLandingFragment {
            val fragment = ECallServiceLandingFragment()
            // A null name is stored as null and read back as an empty string.
            fragment.arguments = bundleOf(VEHICLE_NAME to vehicleName)
            return fragment
        }
    }
}
