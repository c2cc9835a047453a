/*
 * Robolectric test of the sign-up path. It registers an account with a Basic credential built from
 * KeysProvider's client id and secret, then logs in with the same email and password. It expects
 * HTTP 200 from the login and the account's user name from getUser.
 */
package io.moj.mobile.android.motion.data

import io.moj.java.sdk.model.request.RegistrationRequest
import io.moj.mobile.module.utility.android.encoding.AuthUtils
import io.moj.motion.util.providers.KeysProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * A new person signs up with the app's client credentials as sign-up does, signs in, and reads their own
 * account back through the app's API.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aNewPersonRegistersSignsInAndReadsTheirAccount() {
        val koin = GlobalContext.get()
        val client = koin.get<MojioClient>()
        val keys = koin.get<KeysProvider>()
        // The Basic credential identifies the app's client, not the new person.
        val basic = AuthUtils.encodeForBasicAuthentication(keys.mojioClientId, keys.mojioClientSecret)
        val request = RegistrationRequest.Builder().email("bo@example.org").password("secret2").phone("+15550100").build()

        val registered = client.auth().register(basic, request).execute()
        // The body must be present, and an empty errors list is taken as a successful
        // registration.
        assertTrue(registered.body()!!.errors.isEmpty())

        assertEquals(200, client.login("bo@example.org", "secret2").execute().code())
        assertEquals("bo@example.org", client.v2Api!!.getUser().execute().body()!!.userName)
    }
}
