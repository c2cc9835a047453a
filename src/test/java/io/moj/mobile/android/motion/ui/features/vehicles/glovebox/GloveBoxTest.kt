package io.moj.mobile.android.motion.ui.features.vehicles.glovebox

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.authentication.GloveBoxAuthenticationActivity
import io.moj.mobile.android.motion.start.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The glove box tab's categories, the insurance documents of the vehicle from the
 * stand-in server, and the PIN gate (a wrong PIN, a resent one, the right one).
 */
@RunWith(RobolectricTestRunner::class)
class GloveBoxTest {

    @get:Rule
    val standIn = StandInServerRule(extraSeed = SEED)

    @Test
    fun categoriesAndInsuranceDocumentsThenThePinGate() {
        standIn.signIn()

        // The tab's screen: the three categories of the vehicle, one under the other as the screen
        // lays them out; Insurance opens its documents.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(R.id.container_content, GloveBoxEntry.primaryFlow("v1")).commitNow()
        val categories = host.findViewById<RecyclerView>(R.id.recycler)
        val titles = listOf(R.string.glovebox_category_title_insurance, R.string.glovebox_category_title_receipt,
            R.string.glovebox_category_title_other_document).map { host.getString(it) }
        layOut(categories)
        assertTrue(texts(categories).toString(), texts(categories).containsAll(titles))
        AppDriver().tap(titles[0])
        val open = shadowOf(host).nextStartedActivity
        val glovebox = Robolectric.buildActivity(GloveBoxActivity::class.java, open).setup().get()
        val list = glovebox.findViewById<RecyclerView>(R.id.list)
        standIn.awaitMain { layOut(list); texts(list).contains("Acme Insurance") }
        assertEquals(2, list.adapter?.itemCount)

        // Then the PIN gate (it ends the session's token, which the device's account manager renews):
        // a PIN is sent by SMS; a wrong PIN shows the error, the sent one lets in.
        val gate = Robolectric.buildActivity(GloveBoxAuthenticationActivity::class.java,
            GloveBoxAuthenticationActivity.newIntent(standIn.app, "Blue car")).setup().get()
        standIn.awaitMain { standIn.state().contains("\"pins\"") && standIn.state().contains("6045551234") }
        gate.findViewById<EditText>(R.id.pin).setText("x")
        shadowOf(gate).clickMenuItem(R.id.verify)
        standIn.awaitMain { gate.findViewById<View>(R.id.error).visibility == View.VISIBLE }
        assertTrue(texts(gate.window.decorView).containsAll(listOf(gate.getString(R.string.glovebox_two_factor_title),
            gate.getString(R.string.glovebox_two_factor_wrong_pin), gate.getString(R.string.glovebox_two_factor_resend_title))))
        // "Resend code", tapped, has the server send the PIN again by SMS, and the app says so.
        val sms = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(sms, true))
        try {
            AppDriver().tap(gate.getString(R.string.texts_resend_code))
            standIn.awaitMain { "SMS to 6045551234" in sms.toString() }
        } finally {
            System.setOut(out)
        }
        assertTrue(sms.toString(), "SMS to 6045551234" in sms.toString())
        AppDriver().tap(gate.getString(R.string.ok))
        gate.findViewById<EditText>(R.id.pin).setText(Regex("\"pin\":\"(\\d+)\"").find(standIn.state())!!.groupValues[1])
        shadowOf(gate).clickMenuItem(R.id.verify)
        standIn.awaitMain { gate.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(gate).resultCode)
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2400)
    }

    /** Stands in for the home screen, which holds the glove box tab's fragment in its content. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.BrandTheme_Branded)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.container_content })
        }
    }

    companion object {
        private val SEED = """
            "users": [{"Id": "u1", "UserName": "${StandInServerRule.USER_NAME}", "Password": "${StandInServerRule.PASSWORD}",
                       "FirstName": "Ann", "Emails": [{"Address": "${StandInServerRule.USER_NAME}"}],
                       "PhoneNumbers": [{"PhoneNumber": "6045551234", "Verified": true}], "CreatedOn": 1700000000000}],
            "documents": [
              {"id": "d1", "_owner": "u1", "type": "VehicleInsurance", "assetIds": ["v1"],
               "vehicleInsurance": {"carrier": "Acme Insurance", "policyNumber": "A-1"}},
              {"id": "d2", "_owner": "u1", "type": "VehicleInsurance", "assetIds": ["v1"],
               "vehicleInsurance": {"carrier": "Zeta Mutual", "policyNumber": "Z-2"}}
            ]
        """.trimIndent()
    }
}
