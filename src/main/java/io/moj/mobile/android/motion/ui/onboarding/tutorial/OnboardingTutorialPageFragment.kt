/*
 * Shows one tutorial page built from an optional logo, image and message, and lets the user leave
 * the tutorial from it. newInstance puts only the non-null values into the arguments bundle.
 * onCreate reads them back and keeps the hosting OnboardingTutorialActivity, and onViewCreated
 * binds them to the inflated layout. Whether the finish label or the skip label shows depends on
 * whether this instance is the last entry in the activity's pages list. That list must therefore
 * already hold the fragment before its view is created.
 */
package io.moj.mobile.android.motion.ui.onboarding.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.databinding.FragmentOnboardingTutorialPageBinding

class OnboardingTutorialPageFragment: Fragment() {

    private lateinit var tutorialActivity: OnboardingTutorialActivity
    private lateinit var binding: FragmentOnboardingTutorialPageBinding

    private var logoRes: Int? = null
    private var imageRes: Int? = null
    private var message: String? = null
    private var pagePosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        tutorialActivity = activity as OnboardingTutorialActivity
        pagePosition = tutorialActivity.pages.indexOf(this)
        arguments?.let {
            logoRes = it.getInt(ARG_LOGO_RES)
            imageRes = it.getInt(ARG_IMAGE_RES)
            // getString returns null for an absent key, so a page created without a message leaves
            // the text view as the layout defines it.
            message = it.getString(ARG_MESSAGE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnboardingTutorialPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        logoRes?.let { binding.logoImageView.setImageResource(it) }
        imageRes?.let { binding.imageView.setImageResource(it) }
        message?.let { binding.messageTextView.text = it }

        // Fragment equality is by identity, so only the exact instance at the end of pages counts
        // as last; last() throws if pages is empty.
        binding.finishTextView.visibility = if (tutorialActivity.pages.last() == this) {
            View.VISIBLE
        } else {
            // INVISIBLE hides the label but keeps its space in the layout, which GONE would
            // collapse.
            View.INVISIBLE // don't change to `View.GONE`
        }
        binding.skipTextView.visibility = if (tutorialActivity.pages.last() == this) {
            View.INVISIBLE // don't change to `View.GONE`
        } else {
            View.VISIBLE
        }

        // Both labels end the tutorial the same way, by finishing the host activity.
        binding.finishTextView.setOnClickListener { finishTutorial() }
        binding.skipTextView.setOnClickListener { finishTutorial() }
    }

    private fun finishTutorial() {
        tutorialActivity.finish()
    }

    companion object {
        private const val ARG_LOGO_RES = "ARG_LOGO_RES"
        private const val ARG_IMAGE_RES = "ARG_IMAGE_RES"
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        /**
         * Null parameters are left out of the bundle rather than stored, so onCreate reads back
         * only what was given here.
         */
        fun newInstance(logoRes: Int?, imageRes: Int?, message: String?) =
                OnboardingTutorialPageFragment().apply {
                    arguments = Bundle().apply {
                        logoRes?.let { putInt(ARG_LOGO_RES, it) }
                        imageRes?.let { putInt(ARG_IMAGE_RES, it) }
                        message?.let { putString(ARG_MESSAGE, it) }
                    }
                }
    }
}
