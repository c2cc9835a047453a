/*
 * Builds TireActivity for vehicle v1 directly with Robolectric against the default
 * StandInServerRule seed, after signing in and switching off the onboarding preferences. The first
 * test loops twice: a touch on the car image starts TirePhotoActivity, that activity is built from
 * the captured intent and its shutter clicked, and its result is handed to TireScanFragment by
 * calling onActivityResult by hand; each pass then waits for the server's scan count to grow by
 * one. The second test seeds two scan documents directly and checks which of them the history
 * shows.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.motion.base.preferences.Preference
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A photo of a tire taken with the camera screen is uploaded, the stand-in server's scan
 * result is stored and shown on the tire, and the tire's history lists its scans.
 */
@RunWith(RobolectricTestRunner::class)
class TireActivityTest {

    /**
     * No seed is passed, so the rule's default data provides the user and vehicle v1.
     */
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun twoPhotosOfTheLeftFrontTireAreScannedAndListed() {
        standIn.signIn()
        shadowOf(standIn.app).grantPermissions(Manifest.permission.CAMERA)
        Preference.TIRE_SCAN_IS_FIRST_TIME_OPENED.setValue(standIn.app, false)
        // Both flags are set before setup(), so the activity starts with them already off and no
        // first-time screens open over the test.
        Preference.SHOW_FIRST_TIRE_SCAN_COMPLETED_SCREEN.setValue(standIn.app, false)
        val tires = Robolectric.buildActivity(TireActivity::class.java, TireActivity.newIntent(standIn.app, "v1")).setup().get()
        val car = tires.findViewById<ClickableAreaImageView>(R.id.image_vehicle_with_tires)

        // The loop index it is 0 then 1, so the wait at the end of each pass expects 1 and then 2
        // scans on the server.
        repeat(2) {
            // A tap on the left front tire opens the camera screen; its shutter takes the picture.
            val down = SystemClock.uptimeMillis()
            // The image is given a fixed 100 by 100 size on each pass, so the touch point (30, 27)
            // always lands at the same spot on it.
            car.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            car.layout(0, 0, 100, 100)
            // Only ACTION_DOWN is sent, with no up event; the next assertion shows that alone
            // starts the camera screen.
            car.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 30f, 27f, 0))
            // Idling the main looper runs the posted work, so the started activity is recorded
            // before it is peeked.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val cameraIntent = shadowOf(tires).peekNextStartedActivity()
            // The queue is cleared after peeking, so the second pass sees its own new intent and
            // not the first pass's one.
            shadowOf(tires).clearNextStartedActivities()
            assertEquals(TirePhotoActivity::class.java.name, cameraIntent.component?.className)
            // Building from the captured intent gives the camera screen the same extras the tire
            // screen gave it.
            val camera = Robolectric.buildActivity(TirePhotoActivity::class.java, cameraIntent).setup().get()
            camera.findViewById<View>(R.id.tire_shutter_button).performClick()
            standIn.awaitMain { camera.isFinishing }
            val photo = shadowOf(camera)
            assertEquals(Activity.RESULT_OK, photo.resultCode)
            // The camera screen's result, as the system hands it to the scan screen that asked for it.
            tires.supportFragmentManager.fragments.first { it is TireScanFragment }
                .onActivityResult(BaseTireScanFragment.REQUEST_CODE_LF_TIRE_PHOTO, photo.resultCode, photo.resultIntent)
            // Waiting for the count to reach it + 1 also confirms that each upload landed before
            // the next photo is taken.
            standIn.awaitMain { scansOnServer() == it + 1 }
        }
        // The progress bar on the left front status going away is the sign that the stored scan
        // result is now shown.
        standIn.awaitMain { tires.findViewById<View>(R.id.lfTireStatus).findViewById<View>(R.id.tire_progress_bar).visibility == View.GONE }

        tires.findViewById<View>(R.id.lfTireStatus).findViewById<View>(R.id.tire_status_image_view).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val history = tires.findViewById<RecyclerView>(R.id.tire_scan_history_recycler_view)
        assertEquals(2, history.adapter?.itemCount)
    }

    @Test
    fun aScanThatNamesNoCarLeavesTheCarsScanShown() {
        standIn.signIn()
        // Only s1 lists v1 in assetIds; s2 names no asset, so a history count of 1 means s2 was
        // left out.
        standIn.put("documents", """[{"id": "s1", "_owner": "u1", "type": "TireScan", "assetIds": ["v1"], "tireScan": {"status": "NoWear", "location": "LeftFront"}},
            {"id": "s2", "_owner": "u1", "type": "TireScan", "tireScan": {"status": "NoWear", "location": "LeftFront"}}]""")
        Preference.TIRE_SCAN_IS_FIRST_TIME_OPENED.setValue(standIn.app, false)
        val tires = Robolectric.buildActivity(TireActivity::class.java, TireActivity.newIntent(standIn.app, "v1")).setup().get()
        val lfStatus = tires.findViewById<View>(R.id.lfTireStatus).findViewById<View>(R.id.tire_status_image_view)
        // The status image becoming visible shows that the scans have loaded before it is tapped.
        standIn.awaitMain { lfStatus.visibility == View.VISIBLE }

        lfStatus.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, tires.findViewById<RecyclerView>(R.id.tire_scan_history_recycler_view)?.adapter?.itemCount)
    }

    /**
     * Splitting the raw server state on the quoted "TireScan" gives one piece more than its
     * occurrences, for example two scans give three pieces and a count of 2; Kotlin's split keeps
     * trailing empty pieces, so an occurrence at the very end is counted too.
     */
    private fun scansOnServer(): Int = standIn.state().split("\"TireScan\"").size - 1
}
