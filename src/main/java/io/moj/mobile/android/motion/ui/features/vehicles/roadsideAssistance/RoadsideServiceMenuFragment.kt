/*
 * Shows the roadside settings layout with its map hidden, used as a menu of five service buttons.
 * A tap writes the chosen service onto the request passed in the arguments, both as the enum and
 * as its server string. The request then goes to the activity together with the screen type for
 * that service's questions. The activity pushes the next step onto the back stack, so back returns
 * to this menu.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.CommonStartFlowFragment.SimilarScreenType
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.enums.AllstateServiceType
import io.moj.motion.base.databinding.FragmentSettingsRoadsideAssistanceBinding

/**
 * First step of the digital roadside request: the service the driver needs (tow, lockout, fuel,
 * flat tire, jump start). Each choice continues with that service's questions.
 */
class RoadsideServiceMenuFragment : BaseAllstateExitFragment() {

    override fun getTitleResId(): Int = R.string.roadside_assistance_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSettingsRoadsideAssistanceBinding.inflate(inflater, container, false)
        // This layout is shared with the roadside settings screen, and the service menu has no use
        // for its map.
        binding.mapContainer.visibility = View.GONE
        binding.btnTowRoadside.setOnClickListener { onServiceClicked(AllstateServiceType.TOW, SimilarScreenType.TOWING) }
        binding.btnLockoutRoadside.setOnClickListener { onServiceClicked(AllstateServiceType.LOCKOUT, SimilarScreenType.LOCKOUT) }
        binding.btnFuelRoadside.setOnClickListener { onServiceClicked(AllstateServiceType.FUEL_DELIVERY, SimilarScreenType.FUEL_DELIVERY) }
        binding.btnTireRoadside.setOnClickListener { onServiceClicked(AllstateServiceType.FLAT_TIRE, SimilarScreenType.FLAT_TIRE) }
        binding.btnJumpRoadside.setOnClickListener { onServiceClicked(AllstateServiceType.JUMP_START, SimilarScreenType.JUMP_START) }
        return binding.root
    }

    private fun onServiceClicked(serviceType: AllstateServiceType, step: SimilarScreenType) {
        // A fragment created without the request argument ignores taps instead of failing.
        val request = requireArguments().getParcelable<AllstateRequest>(ARG_ALLSTATE_REQUEST) ?: return
        request.serviceType = serviceType
        // The server-facing request info needs the string form of the service, so both fields are
        // updated together.
        request.serviceRequestInfo.serviceType = serviceType.serverString
        allstateActivity.onServiceSelected(request, step)
    }

    companion object {
        private const val ARG_ALLSTATE_REQUEST = "ARG_ALLSTATE_REQUEST"

        /**
         * newInstance is the way to supply the request argument that onServiceClicked reads.
         */
        fun newInstance(request: AllstateRequest) = RoadsideServiceMenuFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_ALLSTATE_REQUEST, request) }
        }
    }
}
