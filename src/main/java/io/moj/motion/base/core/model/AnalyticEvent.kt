package io.moj.motion.base.core.model

/**
 * One analytics call kept on the device while debugging is enabled (table `analyticEvent`).
 * The timestamp is the primary key; a null [timeElapsed] marks an event that carried no duration.
 */
data class AnalyticEvent(
    var timestamp: Long = 0L,
    var analytics: String? = null,
    var properties: String? = null,
    var timeElapsed: Long? = null,
)
