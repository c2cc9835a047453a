/*
 * Drives the vehicle overview menu, a RecyclerView fed by OverviewAdapterImpl and laid out by a
 * wrapping, centered flexbox manager, plus a status container shown alongside it. setData and
 * setVinRecord push new content into the adapter. When the item count changes, they schedule a
 * pre-draw pass that recomputes horizontal padding from the measured width, so the items sit in a
 * narrower centered block. Assets that are null or not vehicles hide both views and clear the
 * adapter. Clicks and readiness go out through OnOverviewMenuListener, and onOverviewExpanded
 * moves focus to the first item after layout.
 */
package io.moj.mobile.android.motion.ui.features.common.overview

import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.AdapterView

import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.mobile.android.motion.ui.features.common.overview.list.adapter.OverviewAdapterImpl
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ServiceSchedule

import kotlin.math.roundToInt

/**
 * Presenter implementation of the Overview
 */
class OverviewPresenter(
    private val root: View,
    private val overviewMenuListener: OnOverviewMenuListener
) : AdapterView.OnItemClickListener {

    private val layoutManager = FlexboxLayoutManager(root.context, FlexDirection.ROW, FlexWrap.WRAP)

    private val recyclerView = root.findViewById<RecyclerView>(R.id.car_overview_menu)
    private val statusContainer = root.findViewById<View>(R.id.status_container)

    val adapter: OverviewAdapterImpl by lazy {
        OverviewAdapterImpl(root.context, this@OverviewPresenter)
    }

    init {
        recyclerView.adapter = adapter
        // Direction and wrap match the constructor arguments; centering on both axes keeps a
        // partly filled last row in the middle.
        layoutManager.apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER
        }
        recyclerView.layoutManager = layoutManager
    }

    fun setData(asset: Asset?, device: Device?, serviceSchedule: ServiceSchedule?) {
        if (asset?.isVehicle() == true) {
            recyclerView.visibility = View.VISIBLE
            statusContainer.visibility = View.VISIBLE
            // Padding is recomputed only when the item count changes, because it depends only on
            // that count and the view width; notifyDataSetChanged still runs every time.
            val itemCountBefore = adapter.itemCount
            adapter.setData(asset, device?.mojio, serviceSchedule)
            if (itemCountBefore != adapter.itemCount) setPadding(adapter.itemCount)
            adapter.notifyDataSetChanged()
        } else {
            cleanupOverview()
        }
        // Fires on both branches, so the listener is told the overview is ready even when it was
        // hidden.
        overviewMenuListener.onOverviewReady()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Passes null when the adapter has no item at this position.
        overviewMenuListener.onCarOverviewClicked(adapter.getItemByPosition(position)?.intent)
    }

    fun setVinRecord(vinData: VinRecord?) {
        val itemCount = adapter.itemCount
        adapter.setVinRecord(vinData)
        if (itemCount != adapter.itemCount) setPadding(adapter.itemCount)
        adapter.notifyDataSetChanged()
    }

    private fun setPadding(numberOfItems: Int) {
        // Deferring to pre-draw means recyclerView.width is the laid-out width rather than zero.
        recyclerView.doOnPreDraw {
            val width = recyclerView.width
            val context = recyclerView.context
            val minPadding: Int = context.resources.run {
                (if (numberOfItems == 2 || numberOfItems == 4) {
                    getDimension(R.dimen.overview_item_padding_enlarged)
                } else {
                    getDimension(R.dimen.overview_item_padding_normal)
                }).roundToInt()
            }

            // One item's icon width plus padding on both sides; maxItemCount is how many such
            // items fit across the width, as a Float.
            val usedWidth = minPadding * 2 + context.resources.getDimension(R.dimen.item_menu_image_width)
            val maxItemCount = width / usedWidth

            // A count of zero or above six returns from the block early, leaving the current
            // padding and adapter.padding unchanged.
            val numberOfRows = when (numberOfItems) {
                1 -> 1
                2, 3, 4 -> 2
                5, 6 -> 3
                else -> return@doOnPreDraw
            }

            if (maxItemCount > numberOfRows) {
                // Example: width 1080, usedWidth 200 and numberOfRows 2 give extraWidth 680 and
                // calculatedPadding 306. Since 612 > 64, finalPadding is 306 - 32 = 274 per side.
                val extraWidth = width - (numberOfRows * usedWidth)
                val calculatedPadding = ((extraWidth / 2) * 0.9).roundToInt()
                val finalPadding = if (((calculatedPadding) * 2) > (numberOfRows * ADDITIONAL_PADDING)) {
                    adapter.padding = 16
                    calculatedPadding - (numberOfRows * ADDITIONAL_PADDING) / 2
                } else {
                    adapter.padding = 0
                    0
                }
                recyclerView.setPadding(
                    finalPadding,
                    recyclerView.paddingTop,
                    finalPadding,
                    recyclerView.paddingBottom
                )
            } else {
                // The width holds no more than numberOfRows items, so all extra side padding is
                // removed.
                adapter.padding = 0
                recyclerView.setPadding(
                    0,
                    recyclerView.paddingTop,
                    0,
                    recyclerView.paddingBottom
                )
            }
        }
    }

    /**
     * Registers a layout listener that removes itself only once the list has a non-zero size, so
     * it waits through empty layouts. It then focuses the first child and announces the focus for
     * accessibility, unless that child already has focus.
     */
    fun onOverviewExpanded() {
        recyclerView.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (measuredWidth > 0 && measuredHeight > 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (childCount > 0 && !getChildAt(0).hasFocus()) {
                            getChildAt(0).requestFocus()
                            getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }
                }
            })
        }
    }

    private fun cleanupOverview() {
        recyclerView.visibility = View.GONE
        statusContainer.visibility = View.GONE
        adapter.clear()
    }

    /**
     * Received callbacks
     */
    interface OnOverviewMenuListener {
        fun onCarOverviewClicked(intent: Intent?)
        fun onOverviewReady()
    }

    companion object {
        /**
         * Horizontal padding per counted row; half of the total is taken off each side.
         */
        const val ADDITIONAL_PADDING = 32
    }
}
