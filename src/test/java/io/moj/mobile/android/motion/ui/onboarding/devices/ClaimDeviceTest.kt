package io.moj.mobile.android.motion.ui.onboarding.devices

import android.os.Looper
import android.view.View
import android.widget.Button
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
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
 * full one is claimed on the server and the screen moves on to plugging the device in. A device
 * already on the account is not claimed again: the app says it was already added.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ClaimDeviceTest {

    // Ann's seed with two devices nobody has claimed yet.
    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED.replace("\"mojios\": [",
        "\"mojios\": [{\"Id\": \"m2\", \"Imei\": \"490154203237518\"}, {\"Id\": \"m3\", \"Imei\": \"356938035643809\"},"))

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
        assertEquals(listOf("490154203237518", "359486067123453"), mine.map { it.imei }.sortedDescending())
    }

    @Test
    fun deviceAlreadyOnTheAccountIsNotClaimedAgain() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        // Home's vehicle selector: add a device, typing the IMEI of the device on Blue car.
        driver.tap("btn_selector")
        driver.tap("container_pair_new_car")
        driver.tap("enter_manually")
        driver.type("edit_imei", "359486067123453")
        driver.tap("next")
        driver.settle(3000) { driver.find("You already added this device.") != null }
        assertTrue(driver.screen().toString(), driver.screen().contains("You already added this device."))
        driver.closeAll()
    }
}
