/*
 * Opens the vehicle profile for v2, edits three fields through their dialogs and removes the
 * vehicle, checking each outcome in the server's vehicles records. The name and odometer use
 * answerEditDialog. The VIN dialog is driven by hand so its error text can be read before a valid
 * VIN goes into the same dialog. waitFor after each step lets the server calls finish before the
 * next dialog opens or the records are read.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.answerEditDialog
import io.moj.mobile.android.motion.start.waitFor
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.base.widget.StickyTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The vehicle profile saves the name, VIN (a malformed one refused in the dialog) and
 * odometer on the server, and removes the vehicle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class CarActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun editsTheProfileAndRemovesTheVehicle() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(CarActivity::class.java, CarActivity.newIntent(standIn.app, "v2")).setup().get()
        waitFor(300)
        // Each profile row holds its own asset_details_edit button, so the lookup goes through the
        // row's layout first.
        fun edit(layout: Int) = activity.findViewById<View>(layout).findViewById<View>(R.id.asset_details_edit).performClick()

        edit(R.id.car_detail_name_layout)
        activity.answerEditDialog("Weekend car")
        waitFor(300)
        edit(R.id.car_detail_odometer_layout)
        activity.answerEditDialog("12345")
        waitFor(300)

        edit(R.id.car_detail_vin_layout)
        // Idling the main looper lets the VIN dialog show, so getLatestDialog returns it and not
        // an earlier one.
        shadowOf(Looper.getMainLooper()).idle()
        val vinDialog = ShadowDialog.getLatestDialog() as AlertDialog
        val vin = vinDialog.findViewById<StickyTextInputLayout>(R.id.edit_vin)!!
        vin.editText.setText("vin-1")
        vinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The malformed VIN is refused with the invalid-characters message, and the dialog stays
        // open for the second value.
        assertEquals(activity.getString(R.string.car_profile_vin_invalid_characters),
            vin.findViewById<TextView>(io.moj.motion.base.R.id.txt_error).text.toString())
        vin.editText.setText("1HGCM82633A004352")
        vinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(300)

        val saved = standIn.records("vehicles").single { it["Id"].asString == "v2" }
        assertEquals("Weekend car", saved["Name"].asString)
        assertEquals("1HGCM82633A004352", saved["Vin"].asString)
        // The typed 12345 is stored in the odometer's Value and compared as a double within 0.5.
        assertEquals(12345.0, saved["Odometer"].asJsonObject["Value"].asDouble, 0.5)

        shadowOf(activity).clickMenuItem(R.id.remove_car)
        waitFor(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(300)
        assertNull(standIn.records("vehicles").firstOrNull { it["Id"].asString == "v2" })
    }
}
