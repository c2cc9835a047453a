package io.moj.mobile.android.motion.data

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import io.moj.java.sdk.MojioEnvironment
import io.moj.java.sdk.Query
import io.moj.java.sdk.auth.Authenticator
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.response.ListResponse
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.ui.splash.bindAppServices
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.EnvironmentUtils
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Response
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

    // ---- The signed-in app and the server's records, for tests that open a screen with its caller's intent ----

    /**
     * Signs the seeded user in through the app's own client as the sign-in screen does, and stores what
     * the splash screen stores before Home opens (the primary user, the selected vehicle "v1", the user, the
     * vehicles and devices), with the app's services bound as on a device. The same state
     * [io.moj.mobile.android.motion.start.AppDriver.signInToHome] reaches through the screens.
     */
    fun signIn(): MojioClient {
        bindAppServices(app)
        // Created at the app's start on a device; Robolectric creates providers only when asked.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val client = GlobalContext.get().get<MojioClient>()
        val user = client.login(USER_NAME, PASSWORD).execute().body()!!
        GlobalContext.get().get<MojioAuthenticator>().setUser(user, null)
        Preference.PRIMARY_USER.setValue(app, user.id, true)
        Preference.SELECTED_ASSET.setValue(app, "v1", true)
        var answered = 0
        client.v2Api!!.getMojios().enqueue(DataPersistingCallback.wrap(app, told<ListResponse<Mojio>> { answered++ }, true))
        client.v2Api!!.getUser().enqueue(DataPersistingCallback.wrap(app, told<User> { answered++ }, true))
        syncVehicles()
        awaitMain { answered == 2 }
        return client
    }

    /** Fetches the vehicles into the app's database, as the splash screen and the update service do. */
    fun syncVehicles() {
        var answered = false
        GlobalContext.get().get<MojioClient>().v2Api!!.getVehicles(Query().top(10))
            .enqueue(GetVehiclesDataPersistingCallback(app, told { answered = true }))
        val vehicles = GlobalContext.get().get<VehicleInfoRepository>()
        awaitMain { answered && vehicles.getVehicleById("v1") != null }
    }

    private fun <T> told(then: () -> Unit) = object : LoggingCallback<T>(app, "StandIn") {
        override fun onCallbackResponse(call: Call<T>, response: Response<T>) = then()
        override fun onCallbackFailure(call: Call<T>, t: Throwable) = then()
    }

    /** A request to the server with the session's token; answers the JSON body. */
    fun call(method: String, path: String, body: String? = null): JsonObject {
        val token = GlobalContext.get().get<Authenticator>().accessToken?.accessToken
        return (URL(server.baseUrl() + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Content-Type", "application/json")
            body?.let { doOutput = true; outputStream.write(it.toByteArray()) }
            val text = (if (responseCode < 400) inputStream else errorStream).bufferedReader().readText()
            JsonParser.parseString(text.ifEmpty { "{}" }).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
        }
    }

    /** Stores [records] (a JSON array) in the server's [collection], as records of the seed are. */
    fun put(collection: String, records: String) = check(call("POST", "/__put/$collection", records).has("Message"))

    /** Has the server refuse [token] from now on, as when it ends a session. */
    fun expire(token: String) = check(call("POST", "/__expire?token=" + URLEncoder.encode(token, "UTF-8")).has("Message"))

    /** The server's store as JSON text. */
    fun state(): String = URL("${server.baseUrl()}/__state").readText()

    /** The server's records of [collection]. */
    fun records(collection: String): List<JsonObject> =
        JsonParser.parseString(state()).asJsonObject[collection]?.asJsonArray?.map { it.asJsonObject }.orEmpty()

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
              "vehicles": [{"Id": "v1", "_owner": "u1", "Name": "Blue car", "Vin": "1ABC", "MojioId": "m1", "CreatedOn": 1700000000000},
                           {"Id": "v2", "_owner": "u1", "Name": "Red car", "Vin": "2DEF", "CreatedOn": 1700000000000}],
              "mojios": [{"Id": "m1", "_owner": "u1", "Imei": "111111111111111", "VehicleId": "v1"}]
            }
        """.trimIndent()
    }
}
