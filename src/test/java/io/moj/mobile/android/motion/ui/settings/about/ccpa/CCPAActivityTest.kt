package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.widget.RadioButton
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The privacy centre saves the do-not-sell choice on the server and reads it back, and
 * sends the access and delete requests. The pages' web host can't load here; each screen's page
 * reports itself loaded to the app as the web view would (the driver plays it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class CCPAActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun savesDoNotSellAndSendsRequests() {
        standIn.signIn()
        val driver = AppDriver()
        driver.launch(CCPAActivity.newIntent(standIn.app))
        driver.tap("container_do_not_sell")
        driver.settle(3000) { radio(driver, "ok_to_sell_radio").isChecked }
        assertTrue(radio(driver, "ok_to_sell_radio").isChecked)
        driver.tap("container_do_not_sell")
        driver.tap("OK")
        driver.settle(3000) { standIn.records("privacy").isNotEmpty() }
        assertTrue(standIn.records("privacy").single()["doNotShare"].asBoolean)

        // Opened again, the choice is read back from the server.
        driver.closeAll()
        driver.launch(CCPAActivity.newIntent(standIn.app))
        driver.tap("container_do_not_sell")
        driver.settle(3000) { radio(driver, "do_not_sell_radio").isChecked }
        assertTrue(radio(driver, "do_not_sell_radio").isChecked)

        driver.back()
        driver.tap("container_access")
        requestOnceLoaded(driver)
        driver.tap("OK")
        driver.back()
        driver.tap("container_delete")
        requestOnceLoaded(driver)
        driver.settle(3000) { standIn.records("privacyrequests").size == 2 }
        assertEquals(listOf("access", "delete"), standIn.records("privacyrequests").map { it["requestType"].asString })
        driver.closeAll()
    }

    private fun radio(driver: AppDriver, id: String) = driver.find(id) as RadioButton

    /** The request button is off until its page has loaded. */
    private fun requestOnceLoaded(driver: AppDriver) {
        driver.settle(3000) { driver.find("btn_action")?.isEnabled == true }
        driver.tap("btn_action")
    }
}
