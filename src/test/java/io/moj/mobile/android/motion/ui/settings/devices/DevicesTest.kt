/*
 * Drives the devices settings screen end to end against the rule's server, seeded with vehicles v1
 * and v2, each paired both ways with a device (m1, m2) through MojioId and VehicleId. The single
 * test signs in, opens the list, opens the first device's settings, renames that device's vehicle
 * and removes the device. Each change is checked in the server's records, not only on screen. The
 * steps must run in this order because each works on the screen the previous one left.
 */
package io.moj.mobile.android.motion.ui.settings.devices

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.settings.devices.details.DeviceSettingsFragment
import io.moj.mobile.android.motion.start.answerEditDialog
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.start.waitFor
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The devices list shows the user's two devices, one under the other; a device's settings
 * rename the vehicle it is plugged into and remove the device from the account on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class DevicesTest {

    /**
     * Both devices belong to u1 and have distinct IMEIs, so the row to open is found below by its
     * number alone.
     */
    @get:Rule
    val standIn = StandInServerRule(extraSeed = """
        "vehicles": [{"Id": "v1", "_owner": "u1", "Name": "Blue car", "Vin": "1ABC", "MojioId": "m1", "CreatedOn": 1700000000000},
                     {"Id": "v2", "_owner": "u1", "Name": "Red car", "Vin": "2DEF", "MojioId": "m2", "CreatedOn": 1700000000000}],
        "mojios": [{"Id": "m1", "_owner": "u1", "Imei": "111111111111111", "VehicleId": "v1"},
                   {"Id": "m2", "_owner": "u1", "Imei": "222222222222222", "VehicleId": "v2"}]
    """.trimIndent())

    @Test
    fun listsRenamesAndUnclaimsADevice() {
        standIn.signIn()
        // setup() takes the activity through create, start and resume, so the devices screen from
        // the intent is laid out before its views are searched.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java,
            SettingsActivity.newDevicesIntent(standIn.app)).setup().get()
        waitFor(300)
        // The list as the screen lays it out: both devices are on it.
        val list = activity.findViewById<RecyclerView>(R.id.list_devices)
        // The message argument is the full text list, so a failure shows what the screen did hold.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("111111111111111", "Blue car", "222222222222222", "Red car")))

        // The tap must replace the content container's fragment with the device settings; the cast
        // below fails the test if anything else is there.
        list.children.first { texts(it).contains("111111111111111") }.performClick()
        waitFor(300)
        val settings = activity.supportFragmentManager.findFragmentById(R.id.container_content) as DeviceSettingsFragment
        // The nickname handler is called directly with the current name instead of tapping its
        // row; idling the main looper lets the dialog it opens appear before it is answered.
        settings.onNicknameClicked("Blue car")
        shadowOf(Looper.getMainLooper()).idle()
        activity.answerEditDialog("Family car")
        waitFor(300)
        // Looking up by Id picks the renamed vehicle out of the two records, so only v1's Name
        // must now be the new name.
        assertEquals("Family car", standIn.records("vehicles").first { it["Id"].asString == "v1" }["Name"].asString)

        // Delete asks first, and the positive button of the newest AlertDialog confirms.
        activity.findViewById<View>(R.id.btn_delete_device).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(300)
        // Removal is checked on both sides of the pairing: the device record loses its owner and
        // the vehicle record its MojioId.
        assertFalse(standIn.records("mojios").first { it["Id"].asString == "m1" }.has("_owner"))
        assertFalse(standIn.records("vehicles").first { it["Id"].asString == "v1" }.has("MojioId"))
    }
}
