/*
 * Counts the harsh events of one type in an array that may be null. Each function filters on the
 * event state's type and returns 0 for a null array.
 */
package io.moj.motion.base.util

import io.moj.java.sdk.model.enums.HarshEventType
import io.moj.java.sdk.model.values.HarshEvent

fun Array<HarshEvent>?.getRapidAccelsCount(): Int = this?.filter {
    it.harshEventState.eventType == HarshEventType.ACCELERATION
}?.size ?: 0

fun Array<HarshEvent>?.getHarshBrakesCount(): Int = this?.filter {
    it.harshEventState.eventType == HarshEventType.DECELERATION
}?.size ?: 0

fun Array<HarshEvent>?.getCorneringCount(): Int = this?.filter {
    it.harshEventState.eventType == HarshEventType.TURNING
}?.size ?: 0
