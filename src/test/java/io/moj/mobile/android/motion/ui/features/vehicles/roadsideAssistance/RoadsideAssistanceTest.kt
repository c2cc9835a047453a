package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.row
import io.moj.mobile.android.motion.ui.shared.TermsActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info.AdditionalInfoFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Roadside assistance, digital flow: the terms are accepted, the server answers availability and the
 * plan's credits for the vehicle's device, and a lockout request goes on to the vehicle information.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class RoadsideAssistanceTest {

    @get:Rule
    val standIn = StandInServerRule(SEED)

    @Test
    fun acceptTermsAndStartALockoutRequest() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(RoadsideAssistanceActivity::class.java,
            RoadsideAssistanceActivity.newRoadsideAssistanceIntent(standIn.app, "v1", "1ABC", false, false)).setup().get()
        standIn.awaitMain { activity.supportFragmentManager.fragments.isNotEmpty() }
        // The terms screen says what is accepted; ticking the box opens the terms.
        assertTrue(activity.findViewById<TextView>(R.id.txt_tos).text.contains("terms of service"))
        activity.findViewById<CheckBox>(R.id.check_tos).performClick()
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(TermsActivity::class.java.name, terms.component!!.className)

        // Accepted: the vehicle's availability and credits are checked and the service menu shows.
        shadowOf(activity).receiveResult(terms, Activity.RESULT_OK, null)
        standIn.awaitMain { activity.findViewById<View>(R.id.btn_lockout_roadside) != null }
        activity.findViewById<View>(R.id.btn_lockout_roadside).performClick()
        standIn.awaitMain { activity.supportFragmentManager.findFragmentById(R.id.container_content) is CommonStartFlowFragment }
        activity.findViewById<View>(R.id.option_one).performClick()
        standIn.awaitMain { activity.supportFragmentManager.findFragmentById(R.id.container_content) is AdditionalInfoFragment }
        // The vehicle information asks for what the request still lacks (phone, colour).
        assertFalse(activity.findViewById<View>(R.id.next).isEnabled)
        // Row 1 (under the contact header) is the phone; with none in the request it asks for one.
        val phone = activity.findViewById<RecyclerView>(R.id.recyclerView).row(1).findViewById<TextView>(R.id.item_value)
        assertEquals(activity.getString(R.string.add_update_phone_add_phone), phone.text.toString())
    }

    @Test
    fun anotherDeviceWithCreditsOpensTheMenuWhenTheVehiclesOwnHasNone() {
        standIn.signIn()
        // The vehicle's own device has no credits left; a second device of the account has two.
        standIn.put("mojios", """[{"Id": "m2", "_owner": "u1", "Imei": "222222222222222"}]""")
        standIn.put("credits", """[{"_key": "m1", "creditsAvailable": 0, "status": "ACTIVE"}, {"_key": "m2", "creditsAvailable": 2, "status": "ACTIVE"}]""")
        val activity = Robolectric.buildActivity(RoadsideAssistanceActivity::class.java,
            RoadsideAssistanceActivity.newRoadsideAssistanceIntent(standIn.app, "v1", "1ABC", false, false)).setup().get()
        standIn.awaitMain { activity.supportFragmentManager.fragments.isNotEmpty() }
        activity.findViewById<CheckBox>(R.id.check_tos).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
        standIn.awaitMain { activity.findViewById<View>(R.id.btn_lockout_roadside) != null }
        assertTrue("the service menu shows", activity.findViewById<View>(R.id.btn_lockout_roadside) != null)
    }

    companion object {
        private val SEED = """
            {
              "users": [{"Id": "u1", "UserName": "${StandInServerRule.USER_NAME}", "Password": "${StandInServerRule.PASSWORD}",
                         "FirstName": "Ann", "LastName": "Lee", "Emails": [{"Address": "${StandInServerRule.USER_NAME}"}],
                         "PhoneNumbers": [{"PhoneNumber": "+16045550100", "Verified": true}]}],
              "vehicles": [{"Id": "v1", "_owner": "u1", "Name": "Blue car", "Vin": "1ABC", "MojioId": "m1", "VinDetails": {"Make": "Toyota", "Model": "Corolla", "Year": 2018},
                            "Location": {"Lat": 49.28, "Lng": -123.12}}],
              "mojios": [{"Id": "m1", "_owner": "u1", "Imei": "111111111111111", "VehicleId": "v1"}],
              "credits": [{"_key": "m1", "creditsAvailable": 2, "status": "ACTIVE"}]
            }
        """.trimIndent()
    }
}
