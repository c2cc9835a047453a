package io.moj.mobile.android.motion.ui.home

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.motion.base.preferences.Preference
import io.moj.motion.emergency.poller.EmergencyStatusService
import java.io.File
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.squareup.picasso.PicassoProvider
import stub.server.LocalServer

/**
 * Ann's account on a stand-in server that holds [extra] too (JSON members after her user, vehicles
 * and device; [blueCar] and [device] add fields to her first vehicle and its device); she signs in through the app's client and her vehicles and devices are stored as
 * the start chain stores them, with the first one selected.
 */
fun StandInServerRule.signIn(extra: String = "", blueCar: String = "", device: String = ""): MojioClient {
    val port = server.port()
    server.stop()
    val seed = File.createTempFile("seed", ".json").apply {
        writeText(
            """{"users": [{"Id": "u1", "UserName": "${StandInServerRule.USER_NAME}", "Password": "${StandInServerRule.PASSWORD}"}],
              "mojios": [{"Id": "m1", "_owner": "u1", "Imei": "111111111111111", "VehicleId": "v1"$device}],
              "vehicles": [{"Id": "v1", "_owner": "u1", "Name": "Blue car", "VIN": "1ABC", "MojioId": "m1"$blueCar},
                           {"Id": "v2", "_owner": "u1", "Name": "Red car", "VIN": "2DEF"}]$extra}"""
        )
        deleteOnExit()
    }
    server = LocalServer.start(port, seed.toPath())
    val client = GlobalContext.get().get<MojioClient>()
    client.login(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD).execute()
    Preference.PRIMARY_USER.setValue(app, "u1")
    Preference.SELECTED_ASSET.setValue(app, "v1")
    DataPersistenceManager(app).write(client.v2Api!!.getVehicles(emptyMap()).execute().body())
    DataPersistenceManager(app).write(client.v2Api!!.getMojios().execute().body())
    // Created at the app's start on a device; Robolectric creates providers only when asked.
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    // The signed-in screens bind the emergency status service; Robolectric hands over its binder.
    val service = Robolectric.buildService(EmergencyStatusService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, EmergencyStatusService::class.java), service.onBind(Intent())
    )
    return client
}

/** Opens [cls] with [intent] and runs the main looper until [shown] is on screen. */
fun <T : Activity> StandInServerRule.open(cls: Class<T>, intent: Intent, shown: String): T {
    val activity = Robolectric.buildActivity(cls, intent).setup().get()
    waitFor { shown in texts(activity) }
    return activity
}

/**
 * Runs the main looper, moving its clock on as time passes (the screens post delayed work), until
 * [done] holds, for at most 10 s.
 */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** The texts on screen, in order. */
fun texts(activity: Activity): String = texts(activity.window.decorView)

fun texts(v: View): String = when {
    !v.isShown -> ""
    v is TextView -> "[${v.text}]"
    v is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
    else -> ""
}

/** The shown view whose text is [text]. */
fun Activity.viewWithText(text: String): View? = find(window.decorView) { it is TextView && it.isShown && it.text.toString() == text }

private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v else
    (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

/** Runs the main looper for a moment, so posted work runs. */
fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
