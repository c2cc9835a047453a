/*
 * Builds the low-battery detail intent directly, with no Timeline tap or notification, then checks
 * that the activity shows the event's title and body.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A low-battery event opens its detail screen, which shows the event's title and text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class NotificationDetailTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun lowBatteryDetailShowsTheEvent() {
        standIn.signIn()
        // The vehicle id, label, vehicle name and current time go into the intent with the two
        // texts. Of these, only "Battery is low" and "Start the car soon" are checked, as title
        // and body, so the label "Low battery" is not what the title shows.
        val intent = NotificationDetailActivity.newIntentForLowBattery(standIn.app, "v1", "Low battery", "Blue car",
            System.currentTimeMillis(), "Battery is low", "Start the car soon", isNotification = false)
        val detail = Robolectric.buildActivity(NotificationDetailActivity::class.java, intent).setup().get()

        assertEquals("Battery is low", detail.findViewById<TextView>(R.id.txt_title).text.toString())
        assertEquals("Start the car soon", detail.findViewById<TextView>(R.id.txt_body).text.toString())
    }
}
