/*
 * Screen that explains how the road score is calculated. It shows an infractions group filled with
 * fixed example values instead of trip data. `onCreateView` inflates the layout and fills the
 * example group. `onActivityCreated` then sets the toolbar, which requires the host activity to be
 * an `AuthenticatedActivity`.
 */
package io.moj.motion.timeline.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import io.moj.motion.base.core.AuthenticatedActivity
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.FragmentRoadscoreBinding
import io.moj.motion.timeline.util.InfractionsGroupNew

class RoadScoreCalculationFragment : BaseFragment() {

    companion object {
        fun newInstance() = RoadScoreCalculationFragment()
    }

    /**
     * Assigned in `onCreateView`. Touching it before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: FragmentRoadscoreBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_roadscore,
            container,
            false
        )
        // The example values are applied before the root view is returned, so the group is already
        // filled when first drawn.
        binding.igInfractions.apply {
            setupInfractionsForExplanation(this)
        }

        binding.apply {
            // Uses the view's lifecycle rather than the fragment's, so binding observation ends
            // when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The cast below throws `ClassCastException` if the host is not an
        // `AuthenticatedActivity`. The subtitle is cleared so one left by a previous screen does
        // not remain.
        super.onActivityCreated(savedInstanceState)

        (activity as AuthenticatedActivity).setToolbarTitle(getString(R.string.vehicle_trip_details_how_is_roadscore_calculated))
        (activity as AuthenticatedActivity).setToolbarSubtitle(null)
    }

    private fun setupInfractionsForExplanation(igInfractions: InfractionsGroupNew) {
        igInfractions.apply {
            // These counts are hard-coded illustration values, identical on every open.
            setRapidAccellsValue(3)
            setMinOverSpeedLimitValue("2+")
            setHarshBrakesValue(2)
            // The group's own binding, not this fragment's
            this.binding.ivCornering.visibility = View.GONE
            unSelectedAll()
        }
    }
}
