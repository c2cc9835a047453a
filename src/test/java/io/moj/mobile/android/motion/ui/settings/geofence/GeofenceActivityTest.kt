package io.moj.mobile.android.motion.ui.settings.geofence

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.start.answerEditDialog
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.start.waitFor
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.base.core.EditTextDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first geofence is created from the intro, the second from the list that follows the
 * first save; saving one without a name asks for the name instead. Each save lists the geofence at
 * once, for both cars (the server's record names them), and keeps its sound in the user's storage;
 * a tap on one edits it (its chosen sound shown again) and a long press on the other deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class GeofenceActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun createsTwoGeofencesListsThemEditsOneAndDeletesTheOther() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(GeofenceActivity::class.java,
            GeofenceActivity.newIntent(standIn.app, false)).setup().get()
        waitFor(300)
        val list = { activity.findViewById<RecyclerView>(R.id.recycler) }
        val row = { name: String -> list().children.first { texts(it).contains(name) } }

        for (name in listOf("Home", "Work")) {
            if (name == "Home") {
                val create = activity.findViewById<View>(R.id.container_right)
                assertEquals(activity.getString(R.string.geofence_intro_create_button),
                    create.findViewById<TextView>(R.id.btn_next).text.toString())
                create.performClick()
            } else {
                activity.findViewById<View>(R.id.fab).performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).clickMenuItem(1) // OK: the area is placed
            if (name == "Home") { // a sound chosen in the picker
                activity.findViewById<View>(R.id.container_geofence_sound).performClick()
                AppDriver().tap("No sound")
                AppDriver().tap("Done")
            }
            shadowOf(activity).clickMenuItem(1) // Save without a name
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(activity.supportFragmentManager.findFragmentByTag(EditTextDialogFragment.TAG))
            assertEquals(if (name == "Home") 0 else 1, standIn.records("geofences").size)
            activity.answerEditDialog(name)
            shadowOf(activity).clickMenuItem(1)
            standIn.awaitMain { list() != null && texts(list()).contains(name) }
            assertTrue(texts(activity.window.decorView).toString(), list() != null && texts(list()).contains(name))
            assertEquals(listOf(name, CARS), texts(row(name)))
        }
        assertEquals(listOf("Home", "Work"), texts(list()).filter { it != CARS })

        val saved = standIn.records("geofences")
        assertEquals(listOf("Home", "Work"), saved.map { it["Name"].asString })
        assertTrue(saved.all { it["Region"].asJsonObject["Radius"].asJsonObject["Value"].asDouble > 0 })
        assertTrue(saved.all { it["VehicleIds"].asJsonArray.map { id -> id.asString } == listOf("v1", "v2") })
        val sounds = JsonParser.parseString(standIn.records("storage").single { it["Key"].asString == "Motion.Sound.Geofences" }["Value"].asString).asJsonObject
        assertEquals(listOf("", "DEFAULT"), saved.map { sounds[it["Id"].asString].asJsonObject["Sound"].asString })

        row("Home").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sound = { texts(activity.findViewById(R.id.container_geofence_sound)) }
        standIn.awaitMain { sound().contains("No sound") }
        assertTrue(sound().toString(), sound().contains("No sound"))
        activity.findViewById<View>(R.id.container_geofence_name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.answerEditDialog("Cottage")
        shadowOf(activity).clickMenuItem(1)
        standIn.awaitMain { list() != null && texts(list()).contains("Cottage") }
        assertEquals(listOf("Cottage", "Work"), standIn.records("geofences").map { it["Name"].asString })

        row("Work").performLongClick()
        shadowOf(activity).clickMenuItem(1) // Delete
        standIn.awaitMain { standIn.records("geofences").size == 1 && !texts(list()).contains("Work") }
        assertEquals(listOf("Cottage"), standIn.records("geofences").map { it["Name"].asString })
        assertFalse(texts(list()).contains("Work"))
    }

    /** The Home card opens the add screen at once; the geofences' load that follows leaves it in place. */
    @Test
    fun addScreenFromTheHomeCardStaysOnceTheGeofencesHaveLoaded() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(GeofenceActivity::class.java,
            GeofenceActivity.newIntentNoIntro(standIn.app, false)).setup().get()
        // The activity drops its loader once the list has loaded.
        standIn.awaitMain { activity.supportLoaderManager.getLoader<Any>(0) == null }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.container_content)
        assertTrue(shown.toString(), shown is GeofenceAddEditFragment)
    }

    private companion object {
        /** How a row and the form name the seed's two cars. */
        const val CARS = "Blue car and Red car"
    }
}
