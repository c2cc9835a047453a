package io.moj.mobile.android.motion.ui.onboarding.devices

import android.widget.Button
import androidx.appcompat.view.ContextThemeWrapper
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A signed-in person adds a device by typing its IMEI (from the scanner's "Enter manually"); a short IMEI keeps Next off, the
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
        val driver = AppDriver()
        val activity = driver.launch(OnboardingDeviceActivity.newIntent(standIn.app, isOnboarding = true)) as OnboardingDeviceActivity

        // Scan asks for the camera; allowed, the scanner's "Enter manually" opens the IMEI form.
        driver.tap("Scan")
        driver.permit(true)
        driver.tap("Enter manually")
        val next = activity.findViewById<Button>(R.id.next)
        driver.type("edit_imei", "49015420323751")
        assertFalse(next.isEnabled)
        driver.type("edit_imei", "490154203237518")
        assertTrue(next.isEnabled)
        driver.tap("next")

        driver.settle(10_000) {
            activity.supportFragmentManager.findFragmentById(R.id.container_content).let {
                it is OnboardingPlugInFragment || it is OnboardingPlugInNewFragment || it is OnboardingInsertSIMFragment
            }
        }
        val mine = GlobalContext.get().get<MojioClient>().v2Api!!.getMojios().execute().body()!!.data
        assertEquals(listOf("490154203237518", "359486067123456"), mine.map { it.imei }.sortedDescending())
        driver.closeAll()
    }

    @Test
    fun deviceAlreadyOnTheAccountIsNotClaimedAgain() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        // Home's vehicle selector: add a free device by its IMEI, then the same IMEI again.
        driver.tap("btn_selector")
        driver.tap("container_pair_new_car")
        driver.tap("enter_manually")
        driver.type("edit_imei", "356938035643809")
        driver.tap("next")
        driver.settle(3000) { driver.find("Continue") != null }
        driver.tap("Continue")
        driver.tap("container_pair_new_car")
        driver.tap("enter_manually")
        driver.type("edit_imei", "356938035643809")
        driver.tap("next")
        driver.settle(3000) { driver.find("You already added this device.") != null }
        assertTrue(driver.screen().toString(), driver.screen().contains("You already added this device."))
        driver.closeAll()
    }

    /** The IMEI typed so far is still in the boxes after the screen is turned (recreated). */
    @Test
    fun typedImeiOutlivesATurn() {
        standIn.signIn()
        val driver = AppDriver()
        driver.launch(OnboardingDeviceActivity.newIntent(standIn.app, isOnboarding = true))
        driver.tap("Scan")
        driver.permit(true)
        driver.tap("Enter manually")
        driver.type("edit_imei", "4901542032")
        driver.current!!.recreate()
        driver.settle()
        assertEquals("4901542032", driver.current!!.findViewById<PinTextInputLayout>(R.id.edit_imei).getText())
        driver.closeAll()
    }

    /** The IMEI form's boxes built in code, with no layout attributes, take their default four boxes. */
    @Test
    fun boxesBuiltInCodeTakeTheirDefaults() {
        val boxes = PinTextInputLayout(ContextThemeWrapper(standIn.app, R.style.BrandTheme_Branded))
        assertEquals(4, boxes.digits)
    }
}
