/*
 * Holds price statistics whose averageRange PriceIndicator uses to rate a price. Every field
 * defaults to zero.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list

data class PriceSummary(val min : Float = 0.0F, val max : Float = 0.0F, val count : Int = 0, val averageRange : ClosedFloatingPointRange<Float> = 0.0F..0.0F)
