/*
 * Describes one issue found on a tire: a box given by x, y, width and height, with its type, text
 * and severity.
 */
package io.moj.motion.base.core.model.vehicles

import io.moj.java.sdk.model.enums.RiskSeverity

data class TireIssue(
    val x: Float = 0f,
    val y: Float = 0f,
    val width: Float = 0f,
    val height: Float = 0f,
    val issueType: TireIssueType = TireIssueType.LOW_THREAD,
    val name: String = "",
    val description: String = "",
    val severity: RiskSeverity = RiskSeverity.NONE
)
