package io.moj.mobile.android.motion.ui.widget.battery

/**
 * A class containing the upper bound for a color range, for the battery level indicator.
 *
 * [topBound] is the maximum level which this [BatteryColorBoundary] should
 * be applied to.
 * [color] is the value of the color to be applied to the battery level indicator.
 */
data class BatteryColorBoundary(var topBound: Int, var color: Int)
