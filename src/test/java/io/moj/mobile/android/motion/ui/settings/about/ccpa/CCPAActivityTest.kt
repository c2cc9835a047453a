package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.waitFor
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 53: the privacy centre saves the do-not-sell choice on the server and reads it back, and
 * sends the access and delete requests. The pages' web host can't load here, so each screen is
 * told its page has loaded, as the web view would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class CCPAActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun savesDoNotSellAndSendsRequests() {
        standIn.signIn()
        val activity = open()
        activity.findViewById<View>(R.id.container_do_not_sell).performClick()
        loaded(activity)
        assertTrue(activity.findViewById<RadioButton>(R.id.ok_to_sell_radio).isChecked)
        activity.findViewById<View>(R.id.container_do_not_sell).performClick()
        waitFor(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(300)
        assertTrue(standIn.records("privacy").single()["doNotShare"].asBoolean)

        val again = open()
        again.navigateToDoNotSellScreen()
        loaded(again)
        assertTrue(again.findViewById<RadioButton>(R.id.do_not_sell_radio).isChecked)

        again.navigateToAccessScreen()
        loaded(again)
        again.findViewById<View>(R.id.btn_action).performClick()
        again.navigateToDeleteScreen()
        loaded(again)
        again.findViewById<View>(R.id.btn_action).performClick()
        waitFor(300)
        assertEquals(listOf("access", "delete"), standIn.records("privacyrequests").map { it["requestType"].asString })
    }

    private fun open(): CCPAActivity =
        Robolectric.buildActivity(CCPAActivity::class.java, CCPAActivity.newIntent(standIn.app)).setup().get()
            .also { waitFor(300) }

    private fun loaded(activity: CCPAActivity) {
        waitFor(300)
        (activity.supportFragmentManager.findFragmentById(R.id.container_content) as BaseMarkdownFragment).onWebPageFullyLoaded()
        waitFor(300)
    }
}
