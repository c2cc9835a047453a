/*
 * Builds the series of a DecoView arc gauge that shows one or two scores on a shared 0 to 100
 * scale. The public entry points turn dimension resources into pixel sizes and pass the scores to
 * setupDecoView, which adds one coloured track for each non-null score. setupGaugeView and
 * setupGaugeViewForTripDetails first clear the view with deleteAll. setupGaugeView then adds a
 * filled pie and a thin counter-clockwise border through setupGaugeViewBackGroundAndBoarder before
 * the score tracks. setupGaugeViewNoDriverScore only adds a plain white ring.
 */
package io.moj.mobile.android.motion.ui.widget

import android.content.res.Resources
import android.graphics.PointF
import android.util.TypedValue

import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.extension.resolveColorId

object GaugeView {

    /**
     * Every series uses this 0..100 range, so scores are read as percentages. The value *
     * RANGE_MAX / RANGE_MAX expressions give the same number as a Float, so 70 becomes 70F.
     */
    private const val RANGE_MIN = 0F
    private const val RANGE_MAX = 100F
    /**
     * Border line width in dp. getDimension converts it to pixels before it is used.
     */
    private const val BOARDER_WIDTH = 1F

    /**
     * Trip-details variant with no background or border, only the score tracks. Both scores
     * default to null, so a call with neither clears the view and adds nothing.
     */
    fun setupGaugeViewForTripDetails(decoView: DecoView, firstTrackValue: Int? = null, secondTrackValue: Int? = null) {
        // Removes earlier series so that repeated calls do not stack tracks on top of each other.
        decoView.deleteAll()
        val gaugeViewTrackWidth = decoView.resources.getDimensionPixelSize(R.dimen.score_track_width).toFloat()
        // Half the track width in pixels is the inset. For example, a 20px track gives an inset
        // of 10px.
        val gaugeViewInset = gaugeViewTrackWidth / 2
        val gaugeViewLineWidth = decoView.resources.getDimensionPixelSize(R.dimen.score_line_width).toFloat()
        setupDecoView(decoView, firstTrackValue, secondTrackValue, gaugeViewInset, gaugeViewLineWidth)
    }

    // Inset multipliers for the inner and outer tracks
    private const val OFFSET_TRACK_1 = 0.5F
    private const val OFFSET_TRACK_2 = 2.6F

    /**
     * Adds one series for each non-null score. The first score is always the outer track, inset by
     * half of gaugeViewInset. A lone second score takes that same outer position, but when both
     * scores are present it moves inward to 2.6 times the inset. With a 20px track (inset 10px),
     * the outer track sits 5px in and the inner one 26px in.
     */
    private fun setupDecoView(decoView: DecoView, value1: Int?, value2: Int?, gaugeViewInset: Float, gaugeViewLineWidth: Float) {
        value1?.let { value1notNull ->
            decoView.addSeries(
                SeriesItem.Builder(decoView.context.resolveColorAttr(R.attr.accentOneColor))
                    .setRange(RANGE_MIN, RANGE_MAX, value1notNull * RANGE_MAX / RANGE_MAX)
                    .setLineWidth(gaugeViewLineWidth)
                    .setInset(PointF(gaugeViewInset * OFFSET_TRACK_1, gaugeViewInset * OFFSET_TRACK_1))
                    .build()
            )
        }
        // The second track always uses the fixed grey colour, and only its inset depends on
        // whether value1 exists.
        value2?.let { value2notnull ->
            if (value1 == null) {
                decoView.addSeries(
                    SeriesItem.Builder(decoView.context.resolveColorId(R.color.greyish_brown))
                        .setRange(RANGE_MIN, RANGE_MAX, value2notnull * RANGE_MAX / RANGE_MAX)
                        .setLineWidth(gaugeViewLineWidth)
                        .setInset(PointF(gaugeViewInset * OFFSET_TRACK_1, gaugeViewInset * OFFSET_TRACK_1))
                        .build()
                )
            } else {
                decoView.addSeries(
                    SeriesItem.Builder(decoView.context.resolveColorId(R.color.greyish_brown))
                        .setRange(RANGE_MIN, RANGE_MAX, value2notnull * RANGE_MAX / RANGE_MAX)
                        .setLineWidth(gaugeViewLineWidth)
                        .setInset(PointF(gaugeViewInset * OFFSET_TRACK_2, gaugeViewInset * OFFSET_TRACK_2))
                        .build()
                )
            }
        }
    }

    /**
     * Full gauge: it clears the view, adds the background pie and border, and then adds the score
     * tracks, in that order.
     */
    fun setupGaugeView(dynamicArcView: DecoView, firstTrackValue: Int?, secondTrackValue: Int?) {
        val gaugeViewTrackWidth =
            dynamicArcView.resources.getDimensionPixelSize(R.dimen.score_track_width).toFloat()
        val gaugeViewLineWidth =
            dynamicArcView.resources.getDimensionPixelSize(R.dimen.score_line_width).toFloat()

        dynamicArcView.deleteAll()
        val gaugeViewInset = gaugeViewTrackWidth / 2

        setupGaugeViewBackGroundAndBoarder(
            dynamicArcView.resources,
            dynamicArcView,
            firstTrackValue,
            secondTrackValue
        )
        setupDecoView(dynamicArcView, firstTrackValue, secondTrackValue, gaugeViewInset, gaugeViewLineWidth)
    }

    /**
     * Converts dp to pixels using the screen density, so 1dp on a density-3 display gives 3px.
     */
    private fun getDimension(resources: Resources, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }

    /**
     * Adds a full grey pie as a backdrop, then a 1dp grey line drawn counter-clockwise over the
     * part the score does not cover, so a score of 70 gives a line value of 30. Only value1 is
     * used when both scores exist. value2 is used only when value1 is null, and nothing is added
     * when both are null.
     */
    private fun setupGaugeViewBackGroundAndBoarder(
        resources: Resources,
        decoView: DecoView,
        value1: Int?,
        value2: Int?
    ) {
        if (value1 != null) {
            decoView.addSeries(
                SeriesItem.Builder(
                    resources.getColor(R.color.greyish_brown_4)
                )
                    .setRange(RANGE_MIN, RANGE_MAX, RANGE_MAX)
                    .setChartStyle(SeriesItem.ChartStyle.STYLE_PIE)
                    .build()
            )

            decoView.addSeries(
                SeriesItem.Builder(
                    resources.getColor(R.color.greyish_brown_4)
                )
                    .setRange(
                        RANGE_MIN, RANGE_MAX,
                        (RANGE_MAX - value1) * RANGE_MAX / RANGE_MAX
                    )
                    .setSpinClockwise(false)
                    .setLineWidth(
                        getDimension(
                            resources,
                            BOARDER_WIDTH
                        )
                    )
                    .build()
            )
        } else if (value2 != null) {
            decoView.addSeries(
                SeriesItem.Builder(
                    resources.getColor(R.color.greyish_brown_4)
                )
                    .setRange(RANGE_MIN, RANGE_MAX, RANGE_MAX)
                    .setChartStyle(SeriesItem.ChartStyle.STYLE_PIE)
                    .build()
            )
            decoView.addSeries(
                SeriesItem.Builder(
                    resources.getColor(R.color.greyish_brown_4)
                )
                    .setRange(RANGE_MIN, RANGE_MAX, (RANGE_MAX - value2) * RANGE_MAX / RANGE_MAX)
                    .setSpinClockwise(false)
                    .setLineWidth(
                        getDimension(
                            resources,
                            BOARDER_WIDTH
                        )
                    )
                    .build()
            )
        }
    }

    /**
     * Adds a full white ring drawn counter-clockwise, for use when there is no score. It does not
     * call deleteAll, so any series already on the view remain.
     */
    fun setupGaugeViewNoDriverScore(resources: Resources, dynamicArcView: DecoView) {
        dynamicArcView.addSeries(SeriesItem.Builder(resources.getColor(R.color.white_one))
            .setRange(RANGE_MIN, RANGE_MAX, RANGE_MAX)
            .setSpinClockwise(false)
            .setLineWidth(resources.getDimensionPixelSize(R.dimen.score_line_width).toFloat())
            .build())
    }
}
