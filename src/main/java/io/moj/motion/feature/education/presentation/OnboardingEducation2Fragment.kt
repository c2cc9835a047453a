/*
 * Shows the second onboarding education page and styles two texts after inflation: one gets a bold
 * span over a given phrase, and the other is rendered from HTML markup in its string resource.
 */
package io.moj.motion.feature.education.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat

import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.SpanUtils
import io.moj.motion.feature.education.R

class OnboardingEducation2Fragment : BaseFragment() {

    private lateinit var root: View

    val fragmentLayout: Int
        get() = R.layout.fragment_onboarding_education_2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(fragmentLayout, container, false)

        // SpanUtils receives the full sentence and the phrase to make bold, both taken from string
        // resources.
        root.findViewById<TextView>(R.id.info11).text = SpanUtils.getBoldText(getString(R.string.onboarding_education_2_info_1), getString(R.string.onboarding_education_2_info_1_bold))

        // Legacy mode separates block elements such as paragraphs with two newlines.
        root.findViewById<TextView>(R.id.info21).text = HtmlCompat.fromHtml(getString(R.string.onboarding_education_2_info_2), HtmlCompat.FROM_HTML_MODE_LEGACY)

        return root
    }

    companion object {
        fun newInstance(): OnboardingEducation2Fragment {
            return OnboardingEducation2Fragment()
        }
    }

}
