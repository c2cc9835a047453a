/*
 * Data binding adapters that give ViewPager two-way binding of currentItem and optional
 * page-change listener attributes. updateCurrentItem wraps whichever listener attributes are set
 * into one OnPageChangeListener and swaps it for the listener of the previous binding. When a page
 * is selected, that listener fires the inverse binding listener, and the binding then reads the
 * new value back through getCurrentItem. The InverseBindingMethods annotation ties the attribute,
 * event and getter together.
 */
package io.moj.mobile.module.utility.android.arch.databinding

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import androidx.databinding.adapters.ListenerUtil
import androidx.viewpager.widget.ViewPager
import io.moj.mobile.module.utility.android.R

/**
 * ViewPager databinding gist is
 * `android:currentItem="@={viewModel.position}"`.
 */
@InverseBindingMethods(
    InverseBindingMethod(type = ViewPager::class,
        attribute = "currentItem",
        event = "currentItemAttrChanged",
        method = "getCurrentItem"))
/**
 * The methods are JvmStatic so the generated binding code can call them as static methods.
 */
object ViewPagerBindingAdapter {

    /**
     * Read by the binding after currentItemAttrChanged fires, to write the page back into the
     * bound property.
     */
    @JvmStatic
    @InverseBindingAdapter(attribute = "currentItem", event = "currentItemAttrChanged")
    fun getCurrentItem(view: ViewPager) = view.currentItem

    @JvmStatic
    @BindingAdapter(value = ["onPageScrolled",
        "onPageSelected",
        "onPageScrollStateChanged",
        "currentItemAttrChanged"], requireAll = false)
    fun updateCurrentItem(
        view: ViewPager,
        onPageScrolled: OnPageScrolledListener?,
        onPageSelected: OnPageSelectedListener?,
        onPageScrollStateChanged: OnPageScrollStateChangedListener?,
        currentItemAttrChanged: InverseBindingListener?) {
        // Null when no attribute is set, so the old listener is only removed and nothing is added.
        val newListener: ViewPager.OnPageChangeListener? =
            if (onPageScrolled == null && onPageSelected == null
                && onPageScrollStateChanged == null && currentItemAttrChanged == null) {
                null
            } else {
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        onPageScrolled?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        onPageSelected?.onPageSelected(position)
                        // Only page selection updates the bound value; scroll progress never does.
                        currentItemAttrChanged?.onChange()
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        onPageScrollStateChanged?.onPageScrollStateChanged(state)
                    }
                }
            }

        // Replace the previously tracked listener so listeners don't pile up on rebinding
        // Stores the new listener in the view's tag and returns the one from the previous binding,
        // or null on first bind.
        val oldListener = ListenerUtil.trackListener(view, newListener, R.id.currentItemSelectedListener)
        if (oldListener != null) {
            view.removeOnPageChangeListener(oldListener)
        }
        if (newListener != null) {
            view.addOnPageChangeListener(newListener)
        }
    }

    /**
     * Single-method interfaces that binding expressions implement for the listener attributes.
     */
    interface OnPageScrolledListener {
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    }

    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    interface OnPageScrollStateChangedListener {
        fun onPageScrollStateChanged(state: Int)
    }
}
