/*
 * Hosts the trip behaviour screen: it inflates a data-bound layout, binds a view model taken from
 * a Koin scope, and forwards taps on the overview text to the host activity. The view model is
 * built from three string arguments. Those arguments must be set, ideally through newInstance,
 * before the view is created. Otherwise both the lazy view model and the id fields fail.
 */
package io.moj.motion.timeline.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.FragmentTripBehaviourBinding
import io.moj.motion.timeline.di.TIMELINE_DETAIL_QUALIFIER
import io.moj.motion.timeline.view.activities.TripDetailsActivity
import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * It is the responsibility of the launcher of the fragment to make sure that the
 * ARG_VEHICLE_ID and ARG_TRIP_ID are not null before passing it to this fragment
 */
class TripBehaviourFragment : BaseMVVMFragment<TimelineDetailsViewModel>() {
    private lateinit var binding: FragmentTripBehaviourBinding
    lateinit var vehicleId: String
    lateinit var tripId: String
    /**
     * Resolved on first read, such as binding.vm below. The fixed scope id "details" makes every
     * instance reuse the same Koin scope if it already exists. The three values are passed
     * positionally as vehicle id, trip id, vehicle name. requireArguments throws
     * IllegalStateException when no Bundle is set.
     */
    override val viewModel: TimelineDetailsViewModel by lazy {
        getKoin().getOrCreateScope("details", TIMELINE_DETAIL_QUALIFIER)
            .get(parameters = {
                parametersOf(
                    requireArguments().getString(ARG_VEHICLE_ID),
                    requireArguments().getString(ARG_TRIP_ID),
                    requireArguments().getString(ARG_VEHICLE_NAME)
                )
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_trip_behaviour,
                container,
                false
            )
        // The view lifecycle, not the fragment's, stops binding observers when the view is
        // destroyed, even though the fragment may outlive it.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel

        // The !! throws NullPointerException if the Bundle or either key is missing, which is why
        // the launcher must supply both ids.
        vehicleId = arguments?.getString(ARG_VEHICLE_ID)!!
        tripId = arguments?.getString(ARG_TRIP_ID)!!

        setupClickListener()
        return binding.root
    }

    /**
     * Adding view click listeners
     */
    private fun setupClickListener() = binding.run {
        // The safe cast makes the click a no-op when the host is any activity other than
        // TripDetailsActivity.
        txtOverview.setOnClickListener{
            (activity as? TripDetailsActivity)?.onTripOverview()
        }
    }

    companion object {
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_TRIP_ID = "ARG_TRIP_ID"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"

        val TAG: String = TripBehaviourFragment::class.java.simpleName
        /**
         * Creating bundle arguments for the view to process
         */
        fun newArgument(vehicleId: String, tripId: String, vehicleName: String) =
            Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
                putString(ARG_TRIP_ID, tripId)
                putString(ARG_VEHICLE_NAME, vehicleName)
            }

        /**
         * Builds the fragment with all three keys filled, meeting the arguments precondition of
         * viewModel and onCreateView.
         */
        fun newInstance(vehicleId: String, tripId: String, vehicleName: String) =
            TripBehaviourFragment().apply { arguments = newArgument(vehicleId, tripId, vehicleName) }
    }
}
