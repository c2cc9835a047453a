/*
 * Robolectric test that the persisting callbacks store API answers in the app's database, and that
 * EntityLoader and ListLoader read them back. It logs in and enqueues three v2 calls, each wrapped
 * in a persisting callback around a counting LoggingCallback. It then runs the main looper until
 * all three have answered and checks the stored rows.
 */
package io.moj.mobile.android.motion.data

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.loader.EntityLoader
import io.moj.mobile.android.motion.data.loader.ListLoader
import io.moj.java.sdk.Query
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Response

/**
 * What the API answers is stored in the app's database by the persisting callbacks, and the
 * loaders read it back.
 */
@RunWith(RobolectricTestRunner::class)
class DataPersistingCallbackTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun userVehiclesAndDevicesAreStoredAndLoadedBack() {
        val client = GlobalContext.get().get<MojioClient>()
        client.login(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD).execute()
        val v2Api = client.v2Api!!
        val app = standIn.app
        // Success and failure both count, so the wait ends either way; the asserts below tell
        // which happened.
        var answered = 0
        fun <T> told() = object : LoggingCallback<T>(app, "Test") {
            override fun onCallbackResponse(call: Call<T>, response: Response<T>) {
                answered++
            }

            override fun onCallbackFailure(call: Call<T>, t: Throwable) {
                answered++
            }
        }

        v2Api.getUser().enqueue(DataPersistingCallback.wrap(app, told<User>(), true))
        v2Api.getVehicles(Query().top(10)).enqueue(GetVehiclesDataPersistingCallback(app, told<ListResponse<Vehicle>>()))
        v2Api.getMojios().enqueue(DataPersistingCallback.wrap(app, told<ListResponse<Mojio>>(), true).withDelete(Mojio::class.java))
        // awaitMain idles the main looper, where Retrofit answers, for up to 10 s. If not all
        // three calls answered, the next assert fails.
        standIn.awaitMain { answered == 3 }

        assertEquals(3, answered)
        // The expected values come from the rule's default SEED: user u1, the two vehicles sorted
        // by Name, and one device bound to v1.
        assertEquals("Ann", EntityLoader(app, User::class.java, "u1").loadInBackground()?.firstName)
        assertEquals(listOf("Blue car", "Red car"), ListLoader(app, Vehicle::class.java).withAscending("Name").loadInBackground().map { it.name })
        assertEquals("v1", ListLoader(app, Mojio::class.java).loadInBackground().single().vehicleId)
    }
}
