/*
 * Drives the Timeline tab's fragment inside a single-fragment activity against the server run by
 * StandInServerRule. openTimeline signs in with trips, starts the fragment with the vehicle id,
 * creation time, name and user, and waits on the main looper until the list shows the server's
 * entries. Each test then reads the rows' text from the RecyclerView and compares it with the view
 * model's cached list, the data source, the API, or the server's stored state and recorded
 * requests. Between them the tests cover listing by day, reloading a stale cache, tagging a trip
 * with purpose and notes, and filtering then exporting.
 */
package io.moj.motion.timeline.view.fragment

import android.app.DatePickerDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.motion.base.core.shared.ThreeOptionBottomSheetFragment
import io.moj.motion.data.api.TimelineApi
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.data.datasource.TimelineDataSource
import io.moj.motion.timeline.DAY1
import io.moj.motion.timeline.iso
import io.moj.motion.timeline.R
import io.moj.motion.timeline.signInWithTrips
import io.moj.motion.timeline.view.activities.TimelineFilterActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Home's Timeline tab: the selected vehicle's trips and events from the server, by day. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TimelineHomeFragmentTest {

    /**
     * The rule is created with no seed argument. The timeline's entries are added by
     * signInWithTrips.
     */
    @get:Rule
    val standIn = StandInServerRule()

    /** Opens the Timeline tab's fragment as Home adds it, once the server's entries are shown. */
    private fun openTimeline(): SingleFragmentActivity {
        // This runs before the activity is built, so the fragment's first load already finds the
        // signed-in user and the trips.
        standIn.signInWithTrips()
        // v1 is the vehicle the server's entries belong to. CREATED is later checked as the
        // filter's earliest start date.
        val args = TimelineHomeFragment.newArgument("v1", CREATED.millis, "Blue car", StandInServerRule.USER_NAME)
        val activity = Robolectric.buildActivity(SingleFragmentActivity::class.java,
            SingleFragmentActivity.getIntent(standIn.app, TimelineHomeFragment::class.java.name, args)).setup().get()
        // Blocks until a row with the geofence event's text is on screen, so callers start from a
        // loaded list.
        standIn.awaitMain { texts(activity.findViewById(R.id.recycler)).any { it.contains("Entered Home") } }
        return activity
    }

    @Test
    fun showsTheVehiclesTripsAndEventsByDay() {
        val activity = openTimeline()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)

        // texts reads only laid-out views, and the tall h1600dp qualifier leaves room for every
        // row.
        val shown = texts(recycler)
        // Newest day first: yesterday's event and trip (score 64), then the day before's trip (score 91).
        assertEquals(listOf("Yesterday", "Entered Home", "64"), shown.filter { it in setOf("Yesterday", "Entered Home", "64", "91") }.take(3))
        // The last score shown is 91, so the older trip sits below yesterday's 64.
        assertEquals("91", shown.last { it == "91" || it == "64" })
        // Both trips end at 5 Work Ave, so that address appears once per trip card.
        assertEquals(2, shown.count { it == "5 Work Ave" })
        // What the server answered is kept in the timeline cache.
        val fragment = activity.supportFragmentManager.fragments.first() as TimelineHomeFragment
        // The cached order is e1, i2, i1: the event, yesterday's trip, then the older trip.
        assertEquals(listOf("e1", "i2", "i1"), fragment.viewModel.timelineDetails.value!!.map { it.id })
    }

    @Test
    fun aTimelineLastUpdatedOverThreeDaysAgoIsLoadedAgainFromTheServer() {
        standIn.signInWithTrips()
        // The cache, last updated five days ago, holds an entry the server no longer has.
        val old = DateTime.now().minusDays(10)
        // This entry exists only in the local cache. If the cache were shown without a refresh,
        // "gone" would appear in the view model's list.
        val gone = TimelineItem(
            id = "gone", type = TimelineType.ENTERED_GEOFENCE, name = "Entered Old Place", summary = "Entered Old Place",
            actor = null, origin = null, target = null, result = null, location = null, obj = null, published = iso(old),
            startTime = iso(old), vehicleId = "v1", startTimeAsLong = old.millis, icon = null, embeddedItems = null, refId = null
        )
        // Saved straight through the data source's persistence for v1, the vehicle the fragment
        // opens.
        runBlocking { GlobalContext.get().get<TimelineDataSource>().timelinePersist.save(listOf(gone), "v1") }
        // Five days exceeds the three days in the test's name, so opening the fragment has to
        // fetch from the server.
        Preference.TIMELINE_LAST_UPDATE_TIMESTAMP.setValue(standIn.app, iso(DateTime.now().minusDays(5)), true)
        val args = TimelineHomeFragment.newArgument("v1", CREATED.millis, "Blue car", StandInServerRule.USER_NAME)
        val activity = Robolectric.buildActivity(SingleFragmentActivity::class.java,
            SingleFragmentActivity.getIntent(standIn.app, TimelineHomeFragment::class.java.name, args)).setup().get()
        standIn.awaitMain { texts(activity.findViewById(R.id.recycler)).any { it.contains("Entered Home") } }

        val fragment = activity.supportFragmentManager.fragments.first() as TimelineHomeFragment
        // The list equals the server's entries and "gone" is absent, so the refresh replaced the
        // cache rather than adding to it.
        assertEquals(listOf("e1", "i2", "i1"), fragment.viewModel.timelineDetails.value!!.map { it.id })
    }

    @Test
    fun tagsATripAsBusinessWithNotesThatAReloadShowsAgain() {
        val recycler = openTimeline().findViewById<RecyclerView>(R.id.recycler)
        // Yesterday's trip card switches to its tag view.
        recycler.findViewById<View>(R.id.img_tag_mode).performClick()
        texts(recycler)
        val notes = recycler.findViewById<EditText>(R.id.add_notes_edit_text)
        assertFalse(notes.isEnabled) // notes wait for a tag
        assertEquals(listOf("Business", "Commute", "Personal"), texts(recycler.findViewById(R.id.biz_tags)))

        recycler.findViewById<EditText>(R.id.purpose_edit_text).setText("Client visit")
        notes.setText("Parking 5 EUR")
        // Tapping the tag saves it together with the purpose and notes already typed, so the text
        // must be set before this tap.
        recycler.findViewById<View>(R.id.business_tag).performClick()
        // Waits until the server's stored state holds the tag, so the reload below sees the save.
        standIn.awaitMain { standIn.state().contains("\"business\"") }

        val reloaded = runBlocking { GlobalContext.get().get<TimelineDataSource>().getTimelineEntities("v1", 40) }
        // The cast fails the test if the reload did not succeed. Entries are keyed by id for
        // lookup.
        val items = (reloaded as BaseResult.Success).data!!.entities!!.data!!.associateBy { it.id }
        val trip = items.getValue("i2").result!!
        assertEquals(listOf("business"), trip.tags)
        assertEquals("Client visit" to "Parking 5 EUR", trip.purpose to trip.notes)
        // The older trip is untouched: its tags are an empty list, and the !! would throw if they
        // were null.
        assertTrue(items.getValue("i1").result!!.tags!!.isEmpty())
    }

    @Test
    fun filtersFromTheCarsCreationDayByTagAndExportsTheFilteredTripsInThePickedFormat() {
        val home = openTimeline()
        // Tags the older trip's t1 through the API after the list has loaded, so only that trip
        // carries "business" when filtering.
        runBlocking { GlobalContext.get().get<TimelineApi>().setTripTag("t1", "business", "v1") }
        home.findViewById<View>(R.id.btn_filter).performClick()
        texts(home.window.decorView)
        // single() fails if the filter button opened no dialog or more than one.
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<TimelineFilterDialogFragment>().single().requireView()
        // The start date can't be picked before the day the car was created.
        dialog.findViewById<View>(R.id.start_date).performClick()
        val startPicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // minDate is the start of CREATED's day, not CREATED itself, so the whole creation day can
        // be picked.
        assertEquals(CREATED.withTimeAtStartOfDay().millis, startPicker.datePicker.minDate)
        startPicker.dismiss()
        val tags = dialog.findViewById<ViewGroup>(R.id.biz_types)
        assertEquals(listOf("Business", "Commute", "Personal"), texts(tags))
        // The first chip, Business, is the tag t1 was given above.
        tags.getChildAt(0).performClick()
        dialog.findViewById<View>(R.id.btn_apply).performClick()

        // Robolectric records a started activity instead of launching it, so the intent is taken
        // from the shadow and the activity is built here.
        val results = Robolectric.buildActivity(TimelineFilterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The results fragment receives the start of the creation day as its vehicle creation time
        // argument.
        assertEquals(CREATED.withTimeAtStartOfDay().millis, results.supportFragmentManager.fragments.filterIsInstance<TimelineFilterResultsFragment>()
            .single().requireArguments().getLong(TimelineFilterResultsFragment.ARG_VEHICLE_CREATE_TIME))
        val list = results.findViewById<RecyclerView>(R.id.recycler)
        // 91 is the older trip, the one tagged business.
        standIn.awaitMain { texts(list).contains("91") }
        assertFalse(texts(list).contains("64")) // yesterday's trip has no tag
        val export = results.findViewById<Button>(R.id.btn_export_result)
        assertEquals("Export trip", export.text.toString())
        export.performClick()
        texts(export)
        val formats = results.supportFragmentManager.fragments.filterIsInstance<ThreeOptionBottomSheetFragment>().single().dialog!!.window!!.decorView
        // Top to bottom as the sheet shows them: options one, two and three.
        assertEquals(listOf("Email as XLS", "Email as CSV", "Email as PDF"), texts(formats).filter { it.startsWith("Email as") })
        // Option one is XLS, per the order checked above.
        formats.findViewById<View>(R.id.txt_option_one).performClick()

        standIn.awaitMain { standIn.records("exports").isNotEmpty() }
        val recorded = standIn.records("exports").single()
        assertEquals("v1", recorded["VehicleId"].asString)
        assertEquals("xls", recorded["Format"].asString)
        // The recorded export names the vehicle, option one's format and the filter's single tag.
        assertEquals(listOf("business"), recorded["Tags"].asJsonArray.map { it.asString })
    }

    /**
     * CREATED is DAY1 less 30 days, so every seeded trip falls after it.
     */
    private companion object {
        /** The car's creation time the timeline opens with (Home gives the vehicle's CreatedOn). */
        val CREATED: DateTime = DAY1.minusDays(30)
    }
}
