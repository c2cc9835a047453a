/*
 * Adds a BaseFragment to a themed activity and sends the connectivity events through
 * LocalEventManager. The no-internet message must appear in the window after the unavailable event
 * and be gone after the available one. A recursive text search over the decor view decides whether
 * the message is shown.
 */
package io.moj.motion.base.core

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.moj.motion.base.R
import io.moj.motion.base.event.LocalEvent
import io.moj.motion.base.event.LocalEventManager
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A resumed screen's no-internet snackbar, shown and hidden by the connectivity events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorDialogHelperTest {

    /**
     * Has only an empty frame as its view, so any no-internet message must come from
     * BaseFragment's own handling.
     */
    class OfflineFragment : BaseFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    /**
     * Walks the view tree depth first and matches only text exactly equal to the message; views
     * that are neither TextView nor ViewGroup never match.
     */
    private fun contains(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { contains(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun noInternetSnackbarGoesWhenTheConnectionComesBack() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        val activity = controller.get().apply { setTheme(R.style.BrandTheme_Branded) }
        controller.setup()
        // commitNow adds the fragment at once, so it is already attached and resumed when the
        // events are sent.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, OfflineFragment()).commitNow()
        val message = activity.getString(R.string.error_no_internet_connection)

        LocalEventManager.broadcast(activity, LocalEvent.INTERNET_UNAVAILABLE)
        // idleFor also runs tasks delayed by up to one second, so the message has time to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(contains(activity.window.decorView, message))

        LocalEventManager.broadcast(activity, LocalEvent.INTERNET_AVAILABLE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The same one-second idle gives it time to be removed.
        assertFalse(contains(activity.window.decorView, message))
    }
}
