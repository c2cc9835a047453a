package io.moj.mobile.android.motion.ui.ecall

import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.ecall.countdown.CancelECallBroadcastReceiver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.Location
import io.moj.motion.data.repository.incident.IncidentRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog

/**
 * A crash reported by the server opens a 30 s countdown (from the server's time): "I'm OK" or the
 * notification action withdraws the incident on the server; otherwise (or when the server refuses)
 * the call goes on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class CrashCallTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val incidents get() = GlobalContext.get().get<IncidentRepository>()

    private fun crash(): String = runBlocking {
        incidents.createIncident("v1", IncidentType.CRITICAL_CRASH, Location(49.2f, -123.1f)).body()!!.id
    }

    private fun aborted(id: String) = runBlocking { incidents.getIncidentById(id).body()!!.isAborted }

    @Test
    fun imOkWithdrawsTheCrashIncident() {
        standIn.signIn()
        val id = crash()
        val activity = Robolectric.buildActivity(CrashCallActivity::class.java,
            CrashCallActivity.newIntent(standIn.app, id, System.currentTimeMillis())).setup().get()
        assertEquals("0:30", activity.findViewById<TextView>(R.id.countdown).text.toString())

        activity.findViewById<TextView>(R.id.cancelButton).performClick()
        standIn.awaitMain { aborted(id) && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(aborted(id))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theCallGoesOnWhenTheCountdownRunsOutAfterAnImOkTheServerRefuses() {
        standIn.signIn()
        val id = crash()
        val reported = System.currentTimeMillis() - 25_000
        val activity = Robolectric.buildActivity(CrashCallActivity::class.java,
            CrashCallActivity.newIntent(standIn.app, id, reported)).setup().get()
        // A few seconds are left (how many depends on how long the screen took to open).
        assertTrue(activity.findViewById<TextView>(R.id.countdown).text.toString().matches(Regex("0:0[0-5]")))

        // The server now holds the incident under another user, so it refuses to withdraw it for this one.
        standIn.put("incidents", """[{"id": "$id", "_owner": "u2", "isAborted": false}]""")
        activity.findViewById<TextView>(R.id.cancelButton).performClick()
        // The countdown reads the wall clock; the looper's clock moves on a second at each look.
        standIn.awaitMain {
            shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
            activity.supportFragmentManager.fragments.any { it is CrashCallRequestedFragment }
        }
        assertTrue(activity.supportFragmentManager.fragments.any { it is CrashCallRequestedFragment })
        assertFalse(standIn.records("incidents").single { it["id"].asString == id }["isAborted"].asBoolean)
    }

    @Test
    fun notificationActionCancelsOnlyWithinTheCountdown() {
        standIn.signIn()
        val inTime = crash()
        val late = crash()
        val now = System.currentTimeMillis()
        standIn.app.sendBroadcast(CancelECallBroadcastReceiver.newIntent(standIn.app, inTime, now, 1))
        standIn.app.sendBroadcast(CancelECallBroadcastReceiver.newIntent(standIn.app, late, now - 31_000, 2))
        standIn.awaitMain { aborted(inTime) }
        assertTrue(aborted(inTime))
        assertFalse(aborted(late))
    }
}
