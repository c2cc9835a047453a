/*
 * Supplies the onboarding education pages to a ViewPager2 hosted in a fragment; the page count and
 * each page's fragment both come from pages.
 */
package io.moj.motion.feature.education.presentation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.moj.motion.base.core.BaseFragment

class EducationPagerAdapter(fragment: BaseFragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        return pages[position]
    }

}
