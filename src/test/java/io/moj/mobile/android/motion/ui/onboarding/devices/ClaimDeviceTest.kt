package io.moj.mobile.android.motion.ui.onboarding.devices

import android.os.Looper
import android.view.View
import android.widget.Button
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.widget.PinTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 22: a signed-in person adds a device by typing its IMEI; a short IMEI keeps Next off, the
 * full one is claimed on the server and the screen moves on to plugging the device in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class ClaimDeviceTest {

    @get:Rule
    val standIn = StandInServerRule(SEED)

    @Test
    fun typedImeiIsClaimedAndPlugInFollows() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(OnboardingDeviceActivity::class.java,
            OnboardingDeviceActivity.newIntent(standIn.app, isOnboarding = true)).setup().get()

        activity.findViewById<View>(R.id.enter_manually).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val imei = activity.findViewById<PinTextInputLayout>(R.id.edit_imei)
        val next = activity.findViewById<Button>(R.id.next)
        imei.setText("49015420323751")
        assertFalse(next.isEnabled)
        imei.setText("490154203237518")
        assertTrue(next.isEnabled)
        next.performClick()

        standIn.awaitMain {
            activity.supportFragmentManager.findFragmentById(R.id.container_content).let {
                it is OnboardingPlugInFragment || it is OnboardingPlugInNewFragment || it is OnboardingInsertSIMFragment
            }
        }
        val mine = GlobalContext.get().get<MojioClient>().v2Api!!.getMojios().execute().body()!!.data
        assertEquals(listOf("490154203237518", "111111111111111"), mine.map { it.imei }.sortedDescending())
    }

    private companion object {
        val SEED = """
            {
              "users": [{"Id": "u1", "UserName": "${StandInServerRule.USER_NAME}", "Password": "${StandInServerRule.PASSWORD}",
                         "Emails": [{"Address": "${StandInServerRule.USER_NAME}"}]}],
              "vehicles": [{"Id": "v1", "_owner": "u1", "Name": "Blue car", "MojioId": "m1"}],
              "mojios": [{"Id": "m1", "_owner": "u1", "Imei": "111111111111111", "VehicleId": "v1"},
                         {"Id": "m2", "Imei": "490154203237518"}, {"Id": "m3", "Imei": "356938035643809"}]
            }
        """.trimIndent()
    }
}
