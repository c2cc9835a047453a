package io.moj.mobile.android.motion.data

import android.os.Looper
import io.moj.java.sdk.MojioEnvironment
import io.moj.mobile.android.motion.App
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.EnvironmentUtils
import java.io.File
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.LocalServer

/**
 * Starts the stand-in server with [seed] (the tests' [SEED] unless given, plus [extraSeed]'s collections), points the
 * app's CUSTOM environment at it and restarts the app's Koin graph on that environment; stops both afterwards.
 */
class StandInServerRule(private val seed: String = SEED, private val extraSeed: String = "") : ExternalResource() {

    lateinit var server: LocalServer
    lateinit var app: App

    override fun before() {
        val seed = File.createTempFile("seed", ".json").apply {
            writeText(if (extraSeed.isEmpty()) seed else seed.substringBeforeLast('}') + ",$extraSeed}")
            deleteOnExit()
        }
        server = LocalServer.start(0, seed.toPath())
        app = RuntimeEnvironment.getApplication() as App
        // The crash reporter's handler ends the process; a test JVM runs many tests, so a late
        // failure on a background thread is printed instead, as the JVM does by itself.
        Thread.setDefaultUncaughtExceptionHandler(null)
        pointAt(app, server)
    }

    override fun after() {
        server.stop()
        stopKoin()
    }

    /**
     * Runs the main looper (where Retrofit answers) until [done] holds, for at most 10 s.
     */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        /** The app's own settings for the CUSTOM environment, each service's URL on [server]. */
        fun pointAt(app: App, server: LocalServer) {
            val base = server.baseUrl()
            mapOf(
                Preference.ENVIRONMENT_URL_IDENTITY to "$base/identity/",
                Preference.ENVIRONMENT_URL_V1_API to "$base/v1",
                Preference.ENVIRONMENT_URL_LEGACY_API to "$base/v2",
                Preference.ENVIRONMENT_URL_SF_API to "$base/",
                Preference.ENVIRONMENT_URL_PUSH to "$base/push",
                Preference.ENVIRONMENT_URL_SERVICE to "$base/services/",
                Preference.ENVIRONMENT_URL_SERVICELINK to "$base/",
                Preference.ENVIRONMENT_URL_WEBSOCKET to "ws://127.0.0.1:${server.port()}/ws",
                Preference.ENVIRONMENT_URL_IMAGE to "$base/img/"
            ).forEach { (preference, url) -> preference.setValue(app, url, true) }
            app.setEnvironment(EnvironmentUtils.fromKey(app, MojioEnvironment.CUSTOM.name)!!)
        }

        const val USER_NAME = "ann@example.org"
        const val PASSWORD = "secret1"

        /** The seed the start command ships with (stubs/server/seed.json). */
        val START_SEED: String get() = File("stubs/server/seed.json").readText()

        private val SEED = """
            {
              "users": [{"Id": "u1", "UserName": "$USER_NAME", "Password": "$PASSWORD", "FirstName": "Ann",
                         "Emails": [{"Address": "$USER_NAME"}], "CreatedOn": 1700000000000}],
              "vehicles": [{"Id": "v1", "_owner": "u1", "Name": "Blue car", "Vin": "1ABC", "MojioId": "m1"},
                           {"Id": "v2", "_owner": "u1", "Name": "Red car", "Vin": "2DEF"}],
              "mojios": [{"Id": "m1", "_owner": "u1", "Imei": "111111111111111", "VehicleId": "v1"}]
            }
        """.trimIndent()
    }
}
