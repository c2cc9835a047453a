/*
 * Serves a fixed array of tutorial fragments to a pager that resumes only the visible page, in
 * array order.
 */
package io.moj.mobile.android.motion.ui.onboarding.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Shows the tutorial pages in the given order.
 */
class OnboardingTutorialPageAdapter(
    private val pages: Array<Fragment>,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A position outside 0 until pages.size throws.
     */
    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
