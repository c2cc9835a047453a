package io.moj.mobile.android.motion.service.fcm

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.service.signIn
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 32: vehicle events pushed to a signed-in device become notifications on the app's channel
 * whose tap opens the event's detail screen; a message of no kind the app knows shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class PushNotificationTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun eventsBecomeNotificationsThatOpenTheirDetails() {
        signIn(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        val service = Robolectric.setupService(FcmMessagingService::class.java)
        val manager = standIn.app.getSystemService(NotificationManager::class.java)

        service.onMessageReceived(push("activities-all", event("Battery", "Battery is low")))
        service.onMessageReceived(push("activities-all", event("CheckEngineLight", "Check engine light is on")))
        service.onMessageReceived(push("activities-all", event("NoSuchThing", "Nothing")))

        // Besides one notification per event, the app posts a summary of the vehicle's group.
        val posted = shadowOf(manager).allNotifications.filter { it.extras.getCharSequence("android.text") != null }
        assertEquals(listOf("Battery is low", "Check engine light is on"),
            posted.map { it.extras.getCharSequence("android.text").toString() }.sorted())
        assertNotNull(manager.getNotificationChannel("2131363190"))
        posted.forEach {
            assertEquals("2131363190", it.channelId)
            assertEquals(NotificationDetailActivity::class.java.name,
                shadowOf(it.contentIntent).savedIntent.component?.className)
        }
    }

    private fun push(observer: String, entity: String) =
        RemoteMessage.Builder("sender@fcm").setData(mapOf("observer" to observer, "entity" to entity)).build()

    private fun event(objectType: String, summary: String) = """
        {"Id": "$objectType-1", "Type": "Announce", "Published": ${System.currentTimeMillis()},
         "Actor": {"Id": "u1"}, "Target": {"Id": "v1", "Type": "Vehicle"},
         "Object": {"Id": "o-$objectType", "Type": "$objectType"},
         "NameMap": {"en": "Blue car"}, "SummaryMap": {"en": "$summary"}}
    """.trimIndent()
}
