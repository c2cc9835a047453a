package io.moj.motion.timeline.extension

import android.app.Application
import com.google.gson.Gson
import io.moj.java.sdk.utils.TimeUtils
import io.moj.motion.data.cache.timeline.TimelineItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A completed trip's start: the entry's time (the trip's end) less the duration the server sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimelineExtensionTest {

    @Test
    fun aTripLongerThanADayStartsItsDaysHoursMinutesAndSecondsBeforeItsEnd() {
        val end = "2024-05-02T10:00:00.000Z"
        val item = Gson().fromJson("""{"id": "i1", "timelineType": "TripCompleted", "startTime": "$end",
            "result": {"id": "t1", "duration": "1d-02:03:04.0000000"}}""", TimelineItem::class.java)
        // 1 day, 2 hours, 3 minutes and 4 seconds.
        assertEquals(TimeUtils.convertTimestampToMillis(end) - ((26 * 60 + 3) * 60 + 4) * 1000L, item.tripStartTimestamp)
    }
}
