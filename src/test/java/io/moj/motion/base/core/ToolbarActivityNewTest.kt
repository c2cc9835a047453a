/*
 * Starts a minimal ToolbarActivityNew subclass and checks that its toolbar shows the title and
 * subtitle it returns. A session-expired event must add the session-expired alert dialog fragment.
 */
package io.moj.motion.base.core

import android.app.Application
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import io.moj.motion.base.R
import io.moj.motion.base.core.shared.AlertDialogFragment
import io.moj.motion.base.event.LocalEvent
import io.moj.motion.base.event.LocalEventManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A signed-in screen: its toolbar layout under the app theme, and the session-expired event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolbarActivityNewTest {

    /**
     * Supplies only the two titles and inherits the rest of the toolbar behaviour.
     */
    class TripsActivity : ToolbarActivityNew() {
        override fun getToolbarTitle() = "Trips"
        override fun getToolbarSubtitle() = "Civic"
    }

    @Test
    fun showsItsTitlesAndAsksToSignInAgainWhenTheSessionExpires() {
        // setup() runs through resume, so the toolbar is built and the event receiver is
        // registered before the broadcast.
        val activity = Robolectric.buildActivity(TripsActivity::class.java).setup().get()

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("Trips", toolbar.title)
        assertEquals("Civic", toolbar.subtitle)

        // Handling the event posts work to the main looper, which idle() then runs.
        LocalEventManager.broadcast(activity, LocalEvent.SESSION_EXPIRED)
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog is found by the tag the activity gives it, and it must be attached to the
        // fragment manager.
        val dialog = activity.supportFragmentManager.findFragmentByTag("TAG_DIALOG_SESSION_EXPIRED")
        assertTrue(dialog is AlertDialogFragment && dialog.isAdded)
    }
}
