/*
 * Shows a three-page onboarding carousel in a ViewPager2, with back and next buttons and a circle
 * page indicator. A page-change callback keeps the indicator and the button visibility in step
 * with the selected page. The back button and the system back press both step one page back, and
 * they finish the host activity from the first page. The next button steps forward and stops at
 * the last page. Each onStart reports through the injected bootstrapper that the carousel has
 * started.
 */
package io.moj.motion.feature.education.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.widget.CirclePageIndicator
import io.moj.motion.feature.education.R
import io.moj.motion.libraries.educationApi.EducationFeatureBootstrapper
import org.koin.android.ext.android.inject

/**
 * The page fragments are built once, when this top-level list is first initialised; the code here
 * reads only its size, to bound navigation and size the indicator.
 */
internal val pages = listOf(
    OnboardingEducation1Fragment.newInstance(),
    OnboardingEducation2Fragment.newInstance(),
    OnboardingEducation3Fragment.newInstance(),
)

class OnboardingEducationContainerFragment : BaseFragment(), View.OnClickListener {
    private lateinit var vpPager: ViewPager2
    private lateinit var buttonBack: View
    private lateinit var buttonNext: View
    private lateinit var pageIndicator: CirclePageIndicator

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            pageIndicator.onPageSelected(position)
            // With three pages, position 2 hides next and position 0 hides back; INVISIBLE keeps
            // each button's layout space, so nothing shifts as pages change.
            buttonNext.visibility = if (position == pages.size - 1) View.INVISIBLE else View.VISIBLE
            buttonBack.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        }
    }

    private val educationFeatureBootstrapper by inject<EducationFeatureBootstrapper>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_onboarding_education_container, container, false)
            .apply {
                vpPager = findViewById(R.id.vpPager)
                vpPager.adapter = EducationPagerAdapter(this@OnboardingEducationContainerFragment)
                vpPager.registerOnPageChangeCallback(onPageChangeCallback)
                buttonBack = findViewById(R.id.back)
                buttonBack.setOnClickListener(this@OnboardingEducationContainerFragment)
                // Back starts hidden to match page 0 before any selection callback has run.
                buttonBack.visibility = View.INVISIBLE
                buttonNext = findViewById(R.id.next)
                buttonNext.setOnClickListener(this@OnboardingEducationContainerFragment)
                pageIndicator = findViewById(R.id.page_indicator)
                // The indicator's dot count is taken from the same list, so it matches the pager's
                // bounds.
                pageIndicator.setPageCountDefault(pages.size)
            }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first one.
        educationFeatureBootstrapper.setEducationCarouselStarted(requireContext())
    }

    // Always returns true, so the press is consumed here, and navigateBack decides between
    // stepping the pager and finishing the activity.
    override fun onBackPressed() =
        true.also {
            navigateBack()
        }

    override fun onClick(view: View?) {
        when (view) {
            buttonBack -> navigateBack()
            buttonNext -> navigateForward()
        }
    }

    private fun navigateBack() {
        // navigate back in the view pager. If back on the main page, close the activity
        if (vpPager.currentItem > 0) {
            // Changing currentItem fires onPageSelected, which updates the indicator and the
            // buttons.
            vpPager.currentItem--
        } else {
            activity?.finish()
        }
    }

    private fun navigateForward() {
        // navigate forward in the view pager. Done on the last page.
        if (vpPager.currentItem < pages.size - 1) {
            // On the last page nothing happens; the next button is hidden there as well.
            vpPager.currentItem++
        }
    }

    companion object {
        fun newInstance(): OnboardingEducationContainerFragment {
            return OnboardingEducationContainerFragment()
        }
    }
}
