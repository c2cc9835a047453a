/*
 * Shows a coloured message banner and keeps a bottom sheet's peek height and the parent view's
 * background tint in step with it. On attach it stores the parent as the anchor, along with the
 * parent's original tint. showMessage recolours the anchor and raises the peek height by the
 * banner height, and hideMessage undoes both. bottomSheetBehavior is assigned from outside, and
 * while it is null the peek height is left alone.
 */
package io.moj.mobile.android.motion.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.HomeBannerViewBinding

class HomeBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    data class Message(
        val text: String,
        @ColorInt val bannerColor: Int,
        @ColorInt val textColor: Int
    )

    private val binding: HomeBannerViewBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_banner_view, this, true)

    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var anchorView: View? = null
    private var anchorDefaultTintList: ColorStateList? = null

    /**
     * The parent is captured here because it is only known once the view is attached. A message
     * shown before attaching leaves the anchor's tint unchanged.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        anchorView = parent as? View
        anchorDefaultTintList = anchorView?.backgroundTintList
    }

    /**
     * Drops the references so the detached parent and its tint are no longer held.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anchorView = null
        anchorDefaultTintList = null
    }

    fun hideMessage() {
        visibility = View.GONE
        // Puts back the tint that was saved on attach.
        anchorView?.backgroundTintList = anchorDefaultTintList

        bottomSheetBehavior?.setPeekHeight(
            resources.getDimensionPixelSize(R.dimen.home_slidingpanel_collapsed_height),
            false
        )
    }

    /**
     * The chevron shows only when a click listener is given. Passing null replaces any earlier
     * listener on the root.
     */
    fun showMessage(message: Message, textGravity: Int = Gravity.CENTER, clickListener: OnClickListener? = null) {
        binding.message.text = message.text
        binding.message.gravity = textGravity
        binding.message.setTextColor(message.textColor)
        binding.chevron.isVisible = clickListener != null
        binding.root.setOnClickListener(clickListener)

        anchorView?.backgroundTintList = ColorStateList.valueOf(message.bannerColor)

        // The peek height is the collapsed panel height plus the banner height, so the collapsed
        // sheet grows by exactly the banner's height. Both setPeekHeight calls pass false, which
        // means the change is not animated.
        val bannerHeight =
            resources.getDimensionPixelSize(R.dimen.home_slidingpanel_collapsed_height) +
                resources.getDimensionPixelSize(R.dimen.home_message_banner_height)

        bottomSheetBehavior?.setPeekHeight(
            bannerHeight,
            false
        )

        visibility = View.VISIBLE
    }
}
