/*
 * Gives five entries from two days to the transformer of the business-expensing pager adapter and
 * checks the rows it returns. Each day gets a date header, newest day first, and inside a day the
 * rows run from the latest time down. The maintenance reminder and the low-fuel entry produce no
 * row.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.app.Application
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.timeline.util.TimelineHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The timeline list turns the server's entries into rows: date headers, trip cards and event rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimelineTransformerTest {

    /**
     * Builds an entry with only the type, times and optional summary varying. startTimeAsLong
     * stays 0 for every entry, so the order of the rows can't come from it.
     */
    private fun entry(id: String, type: TimelineType, startTime: String, summary: String? = null) = TimelineItem(
        id = id, type = type, name = null, summary = summary, actor = null, origin = null, target = null,
        result = null, location = null, obj = null, published = startTime, startTime = startTime,
        vehicleId = "vehicle-1", startTimeAsLong = 0L, icon = null, embeddedItems = null, refId = null
    )

    @Test
    fun groupsEntriesByDayNewestFirstAndHidesTheOnesNotShownOnTheTimeline() {
        val context = RuntimeEnvironment.getApplication()
        // TimelineHelper is given a callback before the adapter is built. This one returns an
        // empty asset and does nothing when asked to open an entry.
        TimelineHelper.setCallback(object : TimelineHelper.AppModuleCallback {
            override val asset: Asset = Asset.Builder().build()
            override fun openViewWith(timelineItem: TimelineItem) {}
        })
        // Vehicle() is a blank vehicle; only the adapter's transformer is used.
        val adapter = BizExpensingTimelinePagerAdapter(context, Vehicle()) {}

        val entries = arrayListOf(
            entry("trip-1", TimelineType.TRIP_COMPLETED, "2024-05-02T10:00:00.000Z"),
            entry("trip-2", TimelineType.TRIP_COMPLETED, "2024-05-01T09:00:00.000Z"),
            entry("geofence-1", TimelineType.ENTERED_GEOFENCE, "2024-05-02T12:00:00.000Z"),
            entry("service-1", TimelineType.MAINTENANCE_REMINDER, "2024-05-02T11:00:00.000Z"),
            entry("fuel-1", TimelineType.LOW_FUEL, "2024-05-02T11:30:00.000Z", "We recommend you fill up gas soon")
        )
        // The input is not in time order. trip-2 from the earlier day sits second, and geofence-1
        // at 12:00 comes after trip-1 at 10:00, yet it must come out first.
        val rows = adapter.timelineTransformer.transform(entries)

        // Headers are compared with the app's own date formatting, so the expected text follows
        // today's date and the locale.
        fun day(startTime: String) = ContentUtils.formatTripDate(context, ContentUtils.getTimeFormatted(startTime))
        // Five rows from five entries: two headers, geofence-1, trip-1 and trip-2. service-1 at
        // 11:00 and fuel-1 at 11:30 on the same day add nothing.
        assertEquals(5, rows.size)
        assertEquals(day("2024-05-02T10:00:00.000Z"), (rows[0] as TimelineListItemModel.DateItemModel).formattedDate)
        assertEquals("geofence-1", (rows[1] as TimelineListItemModel.EventItemModel).timelineItem.id)
        // Driver scoring is on in this build, so completed trips start as driver score cards.
        assertEquals("trip-1", (rows[2] as TimelineListItemModel.TimelineItemDriverScoreModel).timelineItem.id)
        // The earlier day gets its own header ahead of its only trip.
        assertEquals(day("2024-05-01T09:00:00.000Z"), (rows[3] as TimelineListItemModel.DateItemModel).formattedDate)
        assertEquals("trip-2", (rows[4] as TimelineListItemModel.TimelineItemDriverScoreModel).timelineItem.id)
    }
}
