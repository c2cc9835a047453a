/*
 * Computes the gaps around each cell of a services grid in which an optional full-width dealership
 * item sits ahead of the regular items. getItemOffsets sorts each view by its adapter view type:
 * the dealership item gets only bottom spacing, and regular items get column-based horizontal
 * spacing and row-based top spacing. The owner must keep hasDealershipItem in step with the list
 * before the next layout, because regular positions are shifted by one when it is true.
 */
package io.moj.mobile.android.motion.ui.services.v2

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R

class ServiceItemDecoration(resources: Resources, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private val dealershipItemSpacing = resources.getDimensionPixelSize(R.dimen.spacing_l)
    private val regularItemTopSpacing = resources.getDimensionPixelSize(R.dimen.spacing_s)
    private val regularItemSpacing = resources.getDimensionPixelSize(R.dimen.service_item_spacing)

    var hasDealershipItem: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view)
        // Views that are being removed have no adapter position, so their offsets are left
        // unchanged.
        if (position == RecyclerView.NO_POSITION) return

        val adapter = parent.adapter ?: return

        if (adapter.getItemViewType(position) == R.layout.service_list_item_dealership) {
            setDealershipItemSpacing(outRect)
            return
        }

        setRegularItemVerticalSpacing(position, outRect)
        setRegularItemHorizontalSpacing(position, outRect)
    }

    private fun setRegularItemHorizontalSpacing(position: Int, outRect: Rect) {
        // The dealership item is taken off the index count first. For example, with the flag set
        // and two columns, position 1 becomes 0, and 0 % 2 == 0 puts it in the left column: left
        // 0, right half the gap. Position 2 becomes 1, so it is a right column: left half the gap,
        // right 0.
        val calculatableItemPosition = if (hasDealershipItem) position - 1 else position
        if (calculatableItemPosition % spanCount == 0) {
            outRect.left = 0
            outRect.right = regularItemSpacing / 2
        } else {
            outRect.left = regularItemSpacing / 2
            outRect.right = 0
        }
    }

    private fun setDealershipItemSpacing(outRect: Rect) {
        outRect.top = 0
        outRect.bottom = dealershipItemSpacing
        outRect.left = 0
        outRect.right = 0
    }

    /**
     * The first two regular items form the top row, so they get no top gap. Every later row gets
     * regularItemTopSpacing.
     */
    private fun setRegularItemVerticalSpacing(position: Int, outRect: Rect) {
        val firstItemPosition = if (hasDealershipItem) 1 else 0
        val secondItemPosition = if (hasDealershipItem) 2 else 1
        if (position == firstItemPosition || position == secondItemPosition) {
            outRect.top = 0
        } else {
            outRect.top = regularItemTopSpacing
        }
    }
}
