package io.moj.mobile.android.motion.service.auth

import android.Manifest
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.event.LocalEvent
import io.moj.motion.base.event.LocalEventManager
import io.moj.motion.base.preferences.Preference
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account authenticator, bound as the system binds it (the manifest's service with its
 * authenticator XML), renews an expired access token with the refresh token, and reports
 * SESSION_EXPIRED when the server refuses the refresh token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AccountAuthenticatorTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    /**
     * Sends a GET to /v2/me with the token as a bearer header and keeps only the HTTP status, so
     * 200 means the server accepts that token.
     */
    private fun me(token: String) = (URL(standIn.server.baseUrl() + "/v2/me").openConnection() as HttpURLConnection)
        .run { setRequestProperty("Authorization", "Bearer $token"); responseCode }

    @Test
    fun expiredTokenIsRefreshedAndARefusedRefreshEndsTheSession() {
        val driver = AppDriver()
        driver.signInToHome("ann@example.org", "secret1")
        val app = standIn.app
        val type = app.getString(R.string.app_authenticator_type)

        // The system finds the authenticator by the manifest's service and its XML's account type.
        val info = app.packageManager.queryIntentServices(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.packageName), PackageManager.GET_META_DATA).single().serviceInfo
        val xml = info.loadXmlMetaData(app.packageManager, AccountManager.AUTHENTICATOR_META_DATA_NAME)
        // Moves the parser past the prolog to the account-authenticator start tag, because
        // getAttributeResourceValue reads the attribute of the element the parser stands on.
        while (xml.name != "account-authenticator") xml.next()
        assertEquals(type, app.getString(xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "accountType", 0)))
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setClassName(app, info.name)
        // Creates the service and calls onBind with the same authenticator intent; asInterface
        // wraps the returned binder so each call goes through the AIDL interface.
        val binder = Robolectric.buildService(MojioAccountAuthenticatorService::class.java, intent).create().get().onBind(intent)
        val authenticator = IAccountAuthenticator.Stub.asInterface(binder)
        // Granted before the first call on the binder, as the system that normally calls it holds
        // this permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)

        val manager = AccountManager.get(app)
        val account = manager.getAccountsByType(type).single()
        // The token stored at sign-in, the baseline the renewed token must differ from.
        val old = manager.peekAuthToken(account, type)
        // Each onResult appends here, so results.last() is read as the answer to the latest
        // getAuthToken; the test relies on onResult running before that call returns.
        val results = mutableListOf<Bundle>()
        val response = object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) { results += value }
            override fun onRequestContinued() {}
            // Any authenticator error throws and fails the test, so a refused refresh has to come
            // back through onResult without a token.
            override fun onError(errorCode: Int, errorMessage: String?) { error(errorMessage ?: "error $errorCode") }
        }

        // An hour later the stored token has expired: the authenticator refreshes it.
        manager.setUserData(account, MojioAccountAuthenticator.KEY_EXPIRES_TIMESTAMP, "1")
        authenticator.getAuthToken(response, account, type, Bundle())
        val renewed = results.last().getString(AccountManager.KEY_AUTHTOKEN)!!
        assertNotEquals(old, renewed)
        // The renewed token is also stored in AccountManager, not only returned.
        assertEquals(renewed, manager.peekAuthToken(account, type))
        assertEquals(200, me(renewed))

        // The server refuses the refresh token: no token, the session expired event, no user.
        var expired = false
        // Registered before the refusal so that the SESSION_EXPIRED broadcast cannot be sent
        // before anyone listens.
        LocalEventManager.register(app, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { expired = true }
        }, LocalEvent.SESSION_EXPIRED)
        // Revokes on the server the refresh token the authenticator keeps in the account's user
        // data.
        standIn.expire(manager.getUserData(account, MojioAccountAuthenticator.KEY_REFRESH_TOKEN))
        // Expiry set to 1 again, as before the first call, so the stored token counts as expired
        // once more.
        manager.setUserData(account, MojioAccountAuthenticator.KEY_EXPIRES_TIMESTAMP, "1")
        authenticator.getAuthToken(response, account, type, Bundle())
        assertFalse(results.last().containsKey(AccountManager.KEY_AUTHTOKEN))
        // Runs the main looper for up to 300 ms so that the expiry event and the sign-out it
        // causes are delivered.
        driver.settle(300)
        assertTrue(expired)
        // With the session ended, no primary user is stored.
        assertNull(Preference.PRIMARY_USER.getValue(app))
        driver.closeAll()
    }
}
