/*
 * Builds the edit dialog with a title, starting text, subtitle and button, shows it in a themed
 * activity, and checks its fields and its error line.
 */
package io.moj.motion.base.core

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.moj.motion.base.R
import io.moj.motion.base.widget.StickyTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The edit dialog on its real layout, with the sticky input widget and its error line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditTextDialogFragmentTest {

    @Test
    fun editsTheGivenTextAndShowsAnError() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup(), so it is in place when onCreate inflates content.
        val activity = controller.get().apply { setTheme(R.style.BrandTheme_Branded) }
        controller.setup()
        val dialog = EditTextDialogFragment.Builder(activity)
            .title(R.string.ok)
            .text("Civic")
            .subtitle("Vehicle name")
            .positiveButton(R.string.ok)
            .build()

        dialog.show(activity.supportFragmentManager, "edit")
        // show() commits a fragment transaction, and the dialog exists only after the looper runs
        // it.
        shadowOf(Looper.getMainLooper()).idle()

        // dialog!! is safe only after the idle above; the starting text must land in the sticky
        // input widget.
        val input = dialog.dialog!!.findViewById<StickyTextInputLayout>(R.id.edit)!!
        assertEquals("Civic", input.getText().toString())
        assertEquals("Vehicle name", dialog.dialog!!.findViewById<TextView>(R.id.txt_subtitle)!!.text.toString())

        // An error set on the fragment must reach the widget's own error line.
        dialog.setError("Name is too long")
        assertEquals("Name is too long", input.findViewById<TextView>(R.id.txt_error)!!.text.toString())
    }
}
