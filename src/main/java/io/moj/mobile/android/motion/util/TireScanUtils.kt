/*
 * Maps tire-scan risk severities, icon statuses and tire locations to drawable, theme-attribute or
 * string resource ids, or to a status. Each function is a plain lookup; LOW and MEDIUM share one
 * tier, and HIGH and CRITICAL share another.
 */
package io.moj.mobile.android.motion.util

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireIconStatus
import io.moj.motion.ui.features.vehicles.tires.TireLocation

/**
 * Any severity not listed yields 0, which is never a valid resource id.
 */
fun getStatusIconResFromSeverity(severity: RiskSeverity) : Int = when (severity) {
  RiskSeverity.NONE -> R.drawable.ic_status_ok
  RiskSeverity.LOW, RiskSeverity.MEDIUM -> R.drawable.ic_tire_scan_bad_tire_status_two
  RiskSeverity.HIGH, RiskSeverity.CRITICAL -> R.drawable.ic_tire_scan_bad_tire_status_three
  else -> 0
}

/**
 * UNKNOWN gives 0, while any status without a branch here throws IllegalArgumentException at
 * runtime.
 */
fun getImageResFromTireStatus(tireIconStatus: TireIconStatus): Int = when (tireIconStatus) {
  TireIconStatus.COMPLETED -> R.drawable.ic_status_ok
  TireIconStatus.LOW_HEALTH_MEDIUM -> R.drawable.ic_tire_scan_bad_tire_status_two
  TireIconStatus.LOW_HEALTH_CRITICAL -> R.drawable.ic_tire_scan_bad_tire_status_three
  TireIconStatus.FAILED_NO_TIRE, TireIconStatus.FAILED_SYSTEM -> R.drawable.tire_scan_status_failed
  TireIconStatus.UNKNOWN -> 0
  else -> throw IllegalArgumentException("No image res for tire status: $tireIconStatus")
}

/**
 * NONE, like any unlisted severity, maps to UNKNOWN.
 */
fun getLowHealthTireIconStatusFromSeverity(severity: RiskSeverity) : TireIconStatus = when(severity) {
  RiskSeverity.LOW, RiskSeverity.MEDIUM -> TireIconStatus.LOW_HEALTH_MEDIUM
  RiskSeverity.HIGH, RiskSeverity.CRITICAL -> TireIconStatus.LOW_HEALTH_CRITICAL
  else -> TireIconStatus.UNKNOWN
}

/**
 * These are theme attribute ids, so they must be resolved against a theme to get a colour.
 */
fun getStatusColorResFromSeverity(severity: RiskSeverity) : Int = when (severity) {
  RiskSeverity.NONE -> R.attr.statusFiveColor
  RiskSeverity.LOW, RiskSeverity.MEDIUM -> R.attr.statusTwoColor
  RiskSeverity.HIGH, RiskSeverity.CRITICAL -> R.attr.statusThreeColor
  else -> R.attr.statusZeroColor
}

/**
 * With no else branch, this compiles only while every TireLocation value is covered.
 */
fun getTitleResIdFromTireLocation(tireLocation: TireLocation): Int = when (tireLocation) {
  TireLocation.LEFT_FRONT -> R.string.left_front_tire_title
  TireLocation.LEFT_REAR_INNER -> R.string.left_rear_tire_title
  TireLocation.RIGHT_FRONT -> R.string.right_front_tire_title
  TireLocation.RIGHT_REAR_INNER -> R.string.right_rear_tire_title
}
