/*
 * Shows the newer intro page, which the page generator puts first in the tutorial. It fills in the
 * message text and gives the message a spoken description that adds a page message and a
 * swipe-left instruction. It also shows or hides the swipe hint according to a boolean resource.
 * Unlike the other intro page, it sets no click listener, so leaving the tutorial is not handled
 * here.
 */
package io.moj.mobile.android.motion.ui.onboarding.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentOnboardingTutorialNewPageIntroBinding
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.motion.base.util.AccessibilityUtils

class OnboardingTutorialPageNewIntroFragment : Fragment() {

    private lateinit var tutorialActivity: OnboardingTutorialActivity
    private lateinit var binding: FragmentOnboardingTutorialNewPageIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tutorialActivity = activity as OnboardingTutorialActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnboardingTutorialNewPageIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {

        binding.messageTextView.text =
            getString(
                R.string.onboarding_tutorial_intro_message,
                getString(R.string.onboarding_tutorial_intro_company_name),
            )

        // Accessibility services announce this description in place of the visible text, so the
        // swipe instruction reaches users even when the visual hint is hidden.
        binding.messageTextView.contentDescription =
            AccessibilityUtils.processStringsForContentDescription(
                getString(
                    R.string.onboarding_tutorial_intro_message,
                    getString(R.string.onboarding_tutorial_intro_company_name),
                ),
                getString(R.string.onboarding_tutorial_intro_page_msg),
                getString(R.string.onboarding_tutorial_swipe_left),
            )

        // A null context, as when the fragment is detached, does not equal true and so hides the
        // hint; INVISIBLE rather than GONE keeps its space in the layout.
        binding.screenHintContainer.visibility =
            if (context?.getBoolean(R.bool.sign_in_show_tutorial_swipe_hint) == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
    }

    companion object {

        fun newInstance() =
            OnboardingTutorialPageNewIntroFragment()
    }
}
