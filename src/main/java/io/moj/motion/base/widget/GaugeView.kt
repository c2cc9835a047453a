/*
 * Draws a score gauge on a DecoView as stacked arc series on a fixed 0 to 100 range.
 * setupGaugeView is the entry point. It clears the view and adds a background disc and border ring
 * when at least one score is present. Then it adds up to two score arcs, whose insets are
 * multiples of half the track width. Which arcs appear depends only on which of the two nullable
 * scores are set. setupGaugeViewNoDriverScore is a separate path that adds one full ring without
 * clearing.
 */
package io.moj.motion.base.widget

import android.content.res.Resources
import android.graphics.PointF
import android.view.View
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.extension.resolveColorId
import io.moj.motion.base.R

object GaugeView {

    /**
     * Every series uses this range, so a score of 75 fills three quarters of its arc.
     */
    private const val RANGE_MIN = 0.0f
    private const val RANGE_MAX = 100.0f

    // Offset of the first track, and of the second track when it is the only one
    private const val OFFSET_TRACK_1 = 0.5f

    // If you have 2 arc tracks and want BOTH to be apparent
    // Set the second arc track offset quite high to
    // force it to be inside the first
    private const val OFFSET_TRACK_2 = 2.6f

    /**
     * Both helpers always run, but their conditions exclude each other. The first acts only when
     * the first value is set, and the second only when the first is null and the second is set.
     * With both null, no score arc is added.
     */
    private fun setupDecoView(
        decoView: DecoView,
        firstTrackValue: Int?,
        secondTrackValue: Int?,
        inset: Float,
        lineWidth: Float
    ) {

        productWithPartner(
            firstTrackValue,
            secondTrackValue,
            decoView,
            inset,
            lineWidth
        )
        productWithoutPartnerAndSingleTrackLoneTrack(
            firstTrackValue,
            secondTrackValue,
            decoView,
            inset,
            lineWidth
        )
    }

    fun setupGaugeView(root: View, dynamicArcView: DecoView, firstTrackValue: Int?, secondTrackValue: Int?) {

        // The pixel size is used as is. For example, 12px gives a line width of 12 and an inset
        // of 6.
        val lineWidth =
            root.context.resources.getDimensionPixelSize(R.dimen.score_track_width)
                .toFloat()

        // Clearing first keeps repeated calls from stacking new series on top of the previous
        // ones.
        dynamicArcView.deleteAll()
        val inset = lineWidth / 2
        // The background and border are added before the score arcs, so they come first in the
        // view's series order.
        setupGaugeViewBackGroundAndBoarder(root.resources, dynamicArcView, firstTrackValue, secondTrackValue)
        setupDecoView(dynamicArcView, firstTrackValue, secondTrackValue, inset, lineWidth)
    }

    /**
     * With a first value, adds the accent-colored arc at 0.5 × inset. A second value then gets a
     * grey arc at 2.6 × inset so it sits inside the first. For a 12px line width the inset is 6,
     * giving insets of 3 and 15.6.
     */
    private fun productWithPartner(
        firstTrackValue: Int?,
        secondTrackValue: Int?,
        decoView: DecoView,
        inset: Float,
        lineWidth: Float
    ) {
        if (firstTrackValue != null) {
            // Multiplying by 1f turns the Int into the Float that setRange takes.
            val value1 = firstTrackValue * 1f
            val color = decoView.context.resolveColorAttr(R.attr.accentOneColor)
            decoView
                .addSeries(
                    SeriesItem.Builder(color)
                        .setRange(RANGE_MIN, RANGE_MAX, value1)
                        .setLineWidth(lineWidth)
                        .setInset(PointF(inset * OFFSET_TRACK_1, inset * OFFSET_TRACK_1))
                        .build()
                )

            if (secondTrackValue != null) {
                val value2 = secondTrackValue * 1f
                decoView
                    .addSeries(
                        SeriesItem.Builder(decoView.context.resolveColorId(R.color.greyish_brown))
                            .setRange(RANGE_MIN, RANGE_MAX, value2)
                            .setLineWidth(lineWidth)
                            .setInset(PointF(inset * OFFSET_TRACK_2, inset * OFFSET_TRACK_2))
                            .build()
                    )
            }
        }
    }

    /**
     * Handles a lone second value: it keeps the grey color but takes the outer 0.5 × inset
     * position, since no first arc occupies it.
     */
    private fun productWithoutPartnerAndSingleTrackLoneTrack(
        firstTrackValue: Int?,
        secondTrackValue: Int?,
        decoView: DecoView,
        inset: Float,
        lineWidth: Float
    ) {
        if (firstTrackValue == null && secondTrackValue != null) {
            val value2 = secondTrackValue * 1f
            decoView
                .addSeries(
                    SeriesItem.Builder(decoView.context.resolveColorId(R.color.greyish_brown))
                        .setRange(RANGE_MIN, RANGE_MAX, value2)
                        .setLineWidth(lineWidth)
                        .setInset(PointF(inset * OFFSET_TRACK_1, inset * OFFSET_TRACK_1))
                        .build()
                )
        }
    }

    /**
     * Recomputes the same half-width inset as setupGaugeView. Both branches add the same pair: a
     * white pie filled to the full range as the disc, and a full counterclockwise border ring
     * drawn with score_line_width rather than the track width. Nothing is added when both values
     * are null.
     */
    private fun setupGaugeViewBackGroundAndBoarder(
        resources: Resources,
        dynamicArcView: DecoView,
        firstTrackValue: Int?,
        secondTrackValue: Int?
    ) {
        val inset =
            resources.getDimensionPixelSize(R.dimen.score_track_width).toFloat() / 2

        if (firstTrackValue != null) {
            dynamicArcView.addSeries(
                SeriesItem.Builder(resources.getColor(R.color.white))
                    .setRange(RANGE_MIN, RANGE_MAX, RANGE_MAX)
                    .setChartStyle(SeriesItem.ChartStyle.STYLE_PIE)
                    .build()
            )

            dynamicArcView.addSeries(
                SeriesItem.Builder(resources.getColor(R.color.greyish_brown_4))
                    .setRange(RANGE_MIN, RANGE_MAX, RANGE_MAX)
                    .setSpinClockwise(false)
                    .setLineWidth(resources.getDimensionPixelSize(R.dimen.score_line_width).toFloat())
                    .setInset(PointF(inset * OFFSET_TRACK_1, inset * OFFSET_TRACK_1))
                    .build()
            )

        } else if (secondTrackValue != null) {
            dynamicArcView.addSeries(
                SeriesItem.Builder(resources.getColor(R.color.white))
                    .setRange(RANGE_MIN, RANGE_MAX, RANGE_MAX)
                    .setChartStyle(SeriesItem.ChartStyle.STYLE_PIE)
                    .build()
            )

            dynamicArcView.addSeries(
                SeriesItem.Builder(resources.getColor(R.color.greyish_brown_4))
                    .setRange(RANGE_MIN, RANGE_MAX, RANGE_MAX)
                    .setSpinClockwise(false)
                    .setLineWidth(resources.getDimensionPixelSize(R.dimen.score_line_width).toFloat())
                    .setInset(PointF(inset * OFFSET_TRACK_1, inset * OFFSET_TRACK_1))
                    .build()
            )
        }
    }

    /**
     * Adds one full white_one ring with the border line width and no inset. It does not call
     * deleteAll, so series already on the view stay.
     */
    fun setupGaugeViewNoDriverScore(resources: Resources, dynamicArcView: DecoView) {
        val mainTrack =
            SeriesItem.Builder(resources.getColor(R.color.white_one))
            .setRange(RANGE_MIN, RANGE_MAX, RANGE_MAX)
            .setSpinClockwise(false)
            .setLineWidth(resources.getDimensionPixelSize(R.dimen.score_line_width).toFloat())
            .build()

        dynamicArcView.addSeries(mainTrack)
    }
}
