package io.moj.motion.logger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import io.moj.motion.logger.databinding.ItemDebugTextBodyBinding

/**
 * One text page per body part of a logged call. Each page is tagged with its position, which
 * [getItemPosition] returns while the page still shows that position's text, so
 * [WrapContentViewPager] can size itself to the current page.
 */
class WrappingTextPagerAdapter : PagerAdapter() {

    private val pages = mutableListOf<String>()

    /** The position the pager starts on. */
    val positionOfFirstItem: Int = 0

    /** Replaces the pages; null leaves none. */
    fun setData(data: List<String>?) {
        pages.clear()
        data?.let { pages.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemDebugTextBodyBinding.inflate(LayoutInflater.from(container.context), container, false)
        binding.txtDebugBodyPager.text = pages[position]
        binding.root.tag = position
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun getItemPosition(item: Any): Int {
        val view = item as? View ?: return POSITION_NONE
        val position = view.tag as? Int ?: return POSITION_NONE
        val text = pages.getOrNull(position) ?: return POSITION_NONE
        return if (ItemDebugTextBodyBinding.bind(view).txtDebugBodyPager.text.toString() == text) position else POSITION_NONE
    }
}
