package io.moj.mobile.android.motion.ui.settings.devices

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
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
 * Job 24: the devices list shows the user's device; its settings rename the vehicle it is plugged
 * into and remove the device from the account on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class DevicesTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun listsRenamesAndUnclaimsADevice() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java,
            SettingsActivity.newDevicesIntent(standIn.app)).setup().get()
        waitFor(300)
        val list = activity.findViewById<RecyclerView>(R.id.list_devices).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        assertTrue(texts(list).any { it.contains("Blue car") })

        activity.onDeviceSettingsSelected("m1", "v1", 0)
        waitFor(300)
        val settings = activity.supportFragmentManager.findFragmentById(R.id.container_content) as DeviceSettingsFragment
        settings.onNicknameClicked("Blue car")
        shadowOf(Looper.getMainLooper()).idle()
        activity.answerEditDialog("Family car")
        waitFor(300)
        assertEquals("Family car", standIn.records("vehicles").first { it["Id"].asString == "v1" }["Name"].asString)

        activity.findViewById<View>(R.id.btn_delete_device).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(300)
        assertFalse(standIn.records("mojios").single().has("_owner"))
    }
}
