package io.moj.mobile.android.motion.service.fcm

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.mobile.android.motion.util.NotificationUtils
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.MeasurementUnit
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Once signed in, the device's push token is an observer on the server; vehicle events pushed
 * to it become notifications on the app's channel whose tap opens the event's screen; a message of no
 * kind the app knows shows nothing. Each sounds as chosen for its car in the notification settings,
 * and a car whose notifications are off in the stored sound settings shows none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PushNotificationTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun eventsBecomeNotificationsThatOpenTheirScreens() {
        val driver = AppDriver()
        // The token Play services hands the app (GetFirebaseTokensTask stores it; no Play services here).
        Preference.FCM_INSTANCE_ID.setValue(standIn.app, "token-of-this-phone")
        // Ann's stored sound settings turn Red car's notifications off (no screen of the app does that).
        standIn.put("storage", """[{"_key": "users/u1/Motion.Sound.Vehicles", "Resource": "users", "ResourceId": "u1",
            "Key": "Motion.Sound.Vehicles", "Value": "{\"v2\": {\"UseDefault\": true}}"}]""")
        driver.signInToHome("ann@example.org", "secret1")
        val state = standIn.state()
        assertTrue("observer registered with the push token: $state", state.contains("\"DeviceToken\":\"token-of-this-phone\""))
        // Blue car's low battery alert is turned on and gets "Sound 3".
        driver.drawer("Notifications")
        driver.tap("Blue car")
        driver.tap("Low battery")
        driver.tap("switch_value")
        driver.tap("Sound 3")
        driver.settle(1000)
        val sounds = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { sounds += it; ShadowMediaPlayer.MediaInfo() }

        val service = Robolectric.setupService(FcmMessagingService::class.java)
        service.onMessageReceived(push(event("Battery", "Battery is low")))
        service.onMessageReceived(push(event("CheckEngineLight", "Check engine light is on")))
        service.onMessageReceived(push(event("NoSuchThing", "Nothing")))
        service.onMessageReceived(push(event("Battery", "Red car's battery is low", "v2")))
        driver.settle(500)
        // The sounds the pushes played (the app plays them itself): Blue car's chosen "Sound 3" for its
        // low battery, its default for the check engine light, and none for Red car.
        assertEquals(listOf(R.raw.normal3, R.raw.medium).map { DataSource.toDataSource("android.resource://io.moj.mobile.android.motion.audi/$it") },
            sounds.distinct())

        // Besides one notification per event, the app posts a summary of the vehicle's group.
        val manager = standIn.app.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.filter { it.extras.getCharSequence("android.text") != null }
        assertEquals(listOf("Battery is low", "Check engine light is on"),
            posted.map { it.extras.getCharSequence("android.text").toString() }.sorted())
        posted.forEach { assertEquals("2131363190", it.channelId) }
        val tapped = shadowOf(posted.first().contentIntent).savedIntent
        assertEquals("NotificationDetailActivity", driver.launch(tapped).javaClass.simpleName)
        driver.closeAll()
    }

    @Test
    fun geofenceSoundStoredWithoutUseDefaultPlaysItsChosenSound() {
        Preference.SOUND_GEOFENCE_SETTINGS.setValue(standIn.app, """{"g1": {"Sound": "Chime"}}""")
        assertEquals(NotificationSound.CHIME, NotificationUtils.getGeofenceSoundNotification(standIn.app, Gson(), "g1"))
    }

    @Test
    fun highSpeedTitleWithAPointIsConvertedUnderACommaLocale() {
        Preference.MEASUREMENT_UNIT.setValue(standIn.app, MeasurementUnit.METRIC.key, true)
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("High Speed (81,0 km/h)", NotificationUtils.getFormattedSpeedLimitTitle(standIn.app, "High Speed (50.5 mph)"))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun highSpeedTitleWithTheUnitRightAfterTheNumberIsConvertedOnce() {
        Preference.MEASUREMENT_UNIT.setValue(standIn.app, MeasurementUnit.METRIC.key, true)
        assertEquals("High Speed (80.0 km/h)", NotificationUtils.getFormattedSpeedLimitTitle(standIn.app, "High Speed (50mph)"))
    }

    private fun push(entity: String) =
        RemoteMessage.Builder("sender@fcm").setData(mapOf("observer" to "activities-all", "entity" to entity)).build()

    private fun event(objectType: String, summary: String, vehicleId: String = "v1") = """
        {"Id": "$objectType-1", "Type": "Announce", "Published": ${System.currentTimeMillis()},
         "Actor": {"Id": "u1"}, "Target": {"Id": "$vehicleId", "Type": "Vehicle"},
         "Object": {"Id": "o-$objectType", "Type": "$objectType"},
         "NameMap": {"en": "Blue car"}, "SummaryMap": {"en": "$summary"}}
    """.trimIndent()
}
