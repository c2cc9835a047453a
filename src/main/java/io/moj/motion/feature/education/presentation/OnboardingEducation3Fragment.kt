/*
 * Shows the last onboarding education page, whose register hardware button ends onboarding. A tap
 * marks the carousel finished, opens the scan IMEI screen and closes the hosting activity. The
 * navigator and the bootstrapper are resolved lazily from Koin on first use.
 */
package io.moj.motion.feature.education.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.motion.base.core.BaseFragment
import io.moj.motion.feature.education.R
import io.moj.motion.libraries.educationApi.EducationFeatureBootstrapper
import io.moj.motion.libraries.navigation.navigator.education.EducationNavigator

import org.koin.android.ext.android.inject

class OnboardingEducation3Fragment : BaseFragment(), View.OnClickListener {

    private lateinit var root: View
    private val educationNavigator: EducationNavigator by inject()
    private val educationFeatureBootstrapper: EducationFeatureBootstrapper by inject()

    val fragmentLayout: Int
        get() = R.layout.fragment_onboarding_education_3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(fragmentLayout, container, false)

        root.findViewById<View>(R.id.register_hardware).setOnClickListener(this)

        return root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.register_hardware -> {
                // The finished flag is stored first, so checkEducationCarouselFinished already
                // returns true when the scan screen opens.
                educationFeatureBootstrapper.setEducationCarouselFinished(requireContext())
                educationNavigator.navigateToScanImeiScreen(requireContext())
                // Finishing the host removes the education activity from the back stack; the safe
                // call skips this when the fragment has no activity.
                activity?.finish()
            }
        }
    }

    companion object {
        fun newInstance(): OnboardingEducation3Fragment {
            return OnboardingEducation3Fragment()
        }
    }

}
