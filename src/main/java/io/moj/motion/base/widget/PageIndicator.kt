/*
 * Contract for an indicator bound to a ViewPager that receives the pager's page-change callbacks
 * itself.
 */
package io.moj.motion.base.widget

import androidx.viewpager.widget.ViewPager

interface PageIndicator : ViewPager.OnPageChangeListener {

    fun setViewPager(view: ViewPager)

    fun setViewPager(view: ViewPager, initialPosition: Int)

    fun setCurrentItem(item: Int)

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener)

    fun notifyDataSetChanged()
}
