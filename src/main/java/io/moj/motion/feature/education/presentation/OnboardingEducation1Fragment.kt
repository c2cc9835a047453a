/*
 * Shows the first onboarding education page, which is only an inflated layout with no logic, and
 * is created through newInstance.
 */
package io.moj.motion.feature.education.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.motion.base.core.BaseFragment
import io.moj.motion.feature.education.R

class OnboardingEducation1Fragment : BaseFragment() {

    val fragmentLayout: Int
        get() = R.layout.fragment_onboarding_education_1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(fragmentLayout, container, false)
    }

    companion object {
        fun newInstance(): OnboardingEducation1Fragment {
            return OnboardingEducation1Fragment()
        }
    }

}
