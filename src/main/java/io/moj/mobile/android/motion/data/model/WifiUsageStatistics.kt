/*
 * Data holder pairing an imei and a timestamp with the bytes used and remaining.
 */
package io.moj.mobile.android.motion.data.model

import java.util.Date

data class WifiUsageStatistics(
    var imei: String? = null,
    var timestamp: Date? = null,
    var bytesUsed: Long = 0,
    var bytesRemaining: Long = 0 ) {
}
