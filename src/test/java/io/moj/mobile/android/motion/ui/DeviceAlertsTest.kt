/*
 * Each test signs in, builds the intent the callers of an error screen build (vehicle name and a
 * time one minute back), runs SingleFragmentActivity through Robolectric's create-to-resume setup,
 * waits briefly, then checks the toolbar title and that the fragment's text view has been filled.
 * The unplugged test also checks which fragment is attached; the Bluetooth test checks only the
 * title and the recommendations text.
 */
package io.moj.mobile.android.motion.ui

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.emergency.view.fragment.bluetooth.BluetoothErrorFragment
import io.moj.motion.emergency.view.fragment.unplugged.UnpluggedErrorFragment
import io.moj.mobile.android.motion.start.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The device unplugged and Bluetooth error screens, opened with the intents their callers build. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class DeviceAlertsTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun unpluggedDeviceOpensItsInstructions() {
        // The sign-in through the rule comes before the activity is built, in both tests.
        standIn.signIn()
        // As the unplugged dialog, the alert card and the push open it.
        val intent = SingleFragmentActivity.getIntent(standIn.app, UnpluggedErrorFragment::class.java.name,
            UnpluggedErrorFragment.buildArguments("Blue car", System.currentTimeMillis() - 60_000))
        // setup() runs the activity through create, start, post-create, resume and visible, so the
        // fragment is attached and its views exist once this returns.
        val alert = Robolectric.buildActivity(SingleFragmentActivity::class.java, intent).setup().get()
        waitFor(300)
        // single() throws unless exactly one fragment is attached, so this checks both the count
        // and the type.
        assertTrue(alert.supportFragmentManager.fragments.single() is UnpluggedErrorFragment)
        assertEquals("Blue car", alert.findViewById<Toolbar>(R.id.toolbar).title)
        // The last-connected line is built from the timestamp passed in, 60 000 ms before now, so
        // a blank text means the argument did not reach the view.
        assertTrue(alert.findViewById<TextView>(R.id.last_connected).text.isNotBlank())
    }

    @Test
    fun bluetoothReminderOpensItsInstructions() {
        standIn.signIn()
        val intent = SingleFragmentActivity.getIntent(standIn.app, BluetoothErrorFragment::class.java.name,
            BluetoothErrorFragment.buildArguments("Blue car", System.currentTimeMillis() - 60_000))
        val alert = Robolectric.buildActivity(SingleFragmentActivity::class.java, intent).setup().get()
        waitFor(300)
        assertEquals("Blue car", alert.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(alert.findViewById<TextView>(R.id.todo_recommendations).text.isNotBlank())
    }
}
