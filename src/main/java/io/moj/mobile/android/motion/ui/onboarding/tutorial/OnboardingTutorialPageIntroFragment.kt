/*
 * Shows the tutorial's fixed intro page: a bundled logo, a message with the company name
 * substituted into its format string, and a skip label. The host OnboardingTutorialActivity is
 * kept in onCreate and finished when skip is tapped, which closes the whole tutorial rather than
 * moving to the next page.
 */
package io.moj.mobile.android.motion.ui.onboarding.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentOnboardingTutorialPageIntroBinding

class OnboardingTutorialPageIntroFragment : Fragment() {

    private lateinit var tutorialActivity: OnboardingTutorialActivity
    private lateinit var binding: FragmentOnboardingTutorialPageIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if this page is hosted outside
        // OnboardingTutorialActivity.
        tutorialActivity = activity as OnboardingTutorialActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnboardingTutorialPageIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.logoImageView.setImageResource(R.drawable.logo_onboarding_tutorial)
        // The company name is a separate string resource, passed as the format argument of the
        // intro message.
        binding.messageTextView.text =
            getString(
                R.string.onboarding_tutorial_intro_message,
                getString(R.string.onboarding_tutorial_intro_company_name),
            )
        // Skip is the only control on this page; there is no finish label here.
        binding.skipTextView.setOnClickListener { finishTutorial() }
    }

    private fun finishTutorial() {
        tutorialActivity.finish()
    }

    companion object {
        fun newInstance() = OnboardingTutorialPageIntroFragment()
    }
}
