/*
 * Tests the trip event row's data binding class on its own. An activity gives a themed context to
 * inflate the layout, and the binding is built over that view. It then gets a model wrapping a
 * low-fuel entry and a listener, applies its bindings, and the test checks the title, the time and
 * a tap on the root.
 */
package io.moj.motion.timeline.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.timeline.R
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel
import io.moj.motion.timeline.view.fragment.EventListClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A row of a trip's event list: the binding fills it from its item and hands taps to the listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripEventRowBindingTest {

    @Test
    fun showsTheEventOfItsItemAndReportsTaps() {
        // The row is inflated from a set-up activity, so its views get an activity context with
        // that activity's theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.item_trip_event, null, false)
        // The first argument, the binding component, is null, so the binding uses only the views
        // found under the inflated root.
        val binding = ItemTripEventBindingImpl(null, root)
        val event = TimelineItem(
            id = "event-1", type = TimelineType.LOW_FUEL, name = "Fuel is low", summary = null, actor = null,
            origin = null, target = null, result = null, location = null, obj = null,
            published = "2024-05-02T10:00:00.000Z", startTime = "2024-05-02T10:00:00.000Z", vehicleId = "vehicle-1",
            startTimeAsLong = 0L, icon = null, embeddedItems = null, refId = null
        )
        val item = TimelineListItemModel.TimelineItemEventModel(event)
        // The listener below sets this, so the test can check which model the tap reported.
        var tapped: ItemModel? = null

        binding.item = item
        binding.clickListener = object : EventListClickListener {
            override fun OnItemClick(item: ItemModel) {
                tapped = item
            }
        }
        // Values set on a binding reach the views only when pending bindings run. Without this
        // call the text views would still hold the layout's defaults when checked.
        binding.executePendingBindings()

        assertEquals("Fuel is low", binding.txtEventTitle.text.toString())
        // The time's exact text is not fixed here, so only its presence is checked.
        assertTrue(binding.txtEventTime.text.isNotEmpty())
        // The click goes to the root, so the listener must be wired to the whole row. assertSame
        // then requires the very model instance set above, not an equal copy.
        binding.root.performClick()
        assertSame(item, tapped)
    }
}
