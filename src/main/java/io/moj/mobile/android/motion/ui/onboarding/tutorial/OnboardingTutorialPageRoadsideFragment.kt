/*
 * Shows the roadside tutorial page, whose header names the full app and has one section styled
 * bold, and offers a skip label that finishes the host OnboardingTutorialActivity. Unlike the
 * other pages, this one builds its header text in onCreateView. The click listener is attached
 * afterwards in onViewCreated.
 */
package io.moj.mobile.android.motion.ui.onboarding.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentOnboardingTutorialPageRoadsideBinding
import io.moj.mobile.module.utility.android.view.makeSectionOfTextBold

class OnboardingTutorialPageRoadsideFragment : Fragment() {

    private lateinit var tutorialActivity: OnboardingTutorialActivity
    private lateinit var binding: FragmentOnboardingTutorialPageRoadsideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if this page is hosted by any other activity.
        tutorialActivity = activity as OnboardingTutorialActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnboardingTutorialPageRoadsideBinding.inflate(inflater, container, false)

        with(binding) {

            // The full app name fills the header's format argument; boldText names the part of
            // headerText that makeSectionOfTextBold is asked to emphasise.
            val headerText = getString(
                        R.string.onboarding_tutorial_roadside_header, getString(R.string.app_name_full),
                    )
            val boldText = getString(R.string.onboarding_tutorial_roadside_header_bold)
            txtHeader.text = makeSectionOfTextBold(headerText, boldText)
        }
        // Raises skip to the top of its parent's drawing order, so overlapping siblings do not
        // cover it or take its taps.
        binding.skipTextView.bringToFront()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.skipTextView.setOnClickListener { finishTutorial() }
    }

    private fun finishTutorial() {
        tutorialActivity.finish()
    }

    companion object {
        fun newInstance() =
                OnboardingTutorialPageRoadsideFragment()
    }
}
