/*
 * Runs the logout sequence as an AsyncTask. onPreExecute cancels in-flight client calls on the
 * main thread. doInBackground then unregisters push transports and the Firebase token, drops the
 * "filter" Koin scope, and waits briefly for cancelled calls to drain. Still in the background it
 * removes the app's accounts under the authenticator's write lock, clears notifications, auth
 * state, user-level preferences and cached provider data, and logs out of Intercom. onPostExecute
 * then notifies every callback collected through the constructor or appendCallback, and restarts
 * the update service manager.
 */
package io.moj.mobile.android.motion.task

import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.NotificationManager
import android.content.Context
import android.os.AsyncTask
import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.Intercom
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.util.AccountUtils
import io.moj.motion.base.core.ILogoutCallback
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.LocalTimeUtils
import java.io.IOException
import nl.qbusict.cupboard.ProviderCompartment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin

class LogoutTask(context: Context, vararg callbacks: ILogoutCallback) : AsyncTask<Void?, Void?, Void?>() {

    companion object {
        private const val TAG = "LogoutTask"

        /**
         * Pending calls are rechecked every 150 ms for at most 2000 ms, which gives roughly 14
         * checks before logout carries on regardless.
         */
        private const val CANCEL_SLEEP_MS = 150L
        private const val CANCEL_SLEEP_THRESHOLD_MS = 2000L
    }

    /**
     * The cast throws ClassCastException unless the application context is an App.
     */
    private val app: App = context.applicationContext as App
    private val callbacks: ArrayList<ILogoutCallback>

    override fun onPreExecute() {
        // First thing; kill any asynchronous logic happening
        app.get<MojioClient>().cancelAll()
    }

    /**
     * Each transport deletion has its own try block, so an IOException on the old sender ID still
     * lets the current one be unregistered. Other exception types are not caught here.
     */
    override fun doInBackground(vararg voids: Void?): Void? {
        try {
            val oldSenderId =
                Preference.FCM_INSTANCE_ID_FOR_OLD_SENDER_ID.getValue(app.applicationContext)
            if (!oldSenderId.isNullOrEmpty()) {
                app.get<MojioClient>().pushNotificationApi!!
                    .deleteTransport("gcm://" + Preference.FCM_INSTANCE_ID_FOR_OLD_SENDER_ID.getValue(app.applicationContext))
                    .execute()
            }
        } catch (e: IOException) {
            Log.d(TAG, "IOException while unregistering notifications from vehicle platform", e)
        }
        try {
            val senderId = Preference.FCM_INSTANCE_ID.getValue(app.applicationContext)
            if (!senderId.isNullOrEmpty()) {
                app.get<MojioClient>().pushNotificationApi!!.deleteTransport("fcm://" + Preference.FCM_INSTANCE_ID.getValue(app.applicationContext) ?:"").execute()
            }
        } catch (e: IOException) {
            Log.d(TAG, "IOException while unregistering notifications from vehicle platform", e)
        }

        // deleteToken is asynchronous and is not awaited. The listener only logs success, so a
        // failed deletion does not stop logout.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "Token deleted successfully")
            }
        }

        // Destroy and invalidate the "filter" dependency injection scope,
        // so that none of the dependencies in that scope can be used anymore.
        app.getKoin().deleteScope("filter")

        // Cancelled again because the transport deletions above ran after the onPreExecute cancel.
        app.get<MojioClient>().cancelAll()

        // Poll for pending calls...
        val cancelLimit = LocalTimeUtils.getCurrentLocalTime(app.baseContext) + CANCEL_SLEEP_THRESHOLD_MS
        // The loop stops when no calls are pending or local time passes cancelLimit. For example,
        // starting at t with calls stuck, it exits after t+2000 and logout proceeds. An
        // interrupted sleep is ignored, so waiting continues.
        while (app.get<MojioClient>().pendingCallCount > 0 && LocalTimeUtils.getCurrentLocalTime(app.baseContext) <= cancelLimit) {
            Log.v(
                TAG,
                "Waiting for all outstanding calls to be cancelled (" + app.get<MojioClient>().pendingCallCount + " remaining)..."
            )
            try {
                Thread.sleep(CANCEL_SLEEP_MS)
            } catch (e: InterruptedException) {
                // ignore
            }
        }


        // The write lock shuts out read-lock holders while accounts are removed. The finally block
        // releases it even if removal throws.
        val lock = app.get<MojioAuthenticator>().readWriteLock
        lock.writeLock().lock()
        try {
            val am = AccountManager.get(app)
            val accounts = am.getAccountsByType(AccountUtils.getMojioAccountType(app))
            var future: AccountManagerFuture<Boolean?>?
            if (accounts.isNotEmpty()) {
                for (account in accounts) {
                    // future.result blocks until removal finishes, which is acceptable on this
                    // background thread. A failure is logged and the loop moves on to the next
                    // account.
                    future = am.removeAccount(account, null, null)
                    if (future != null) {
                        try {
                            future.result
                        } catch (e: OperationCanceledException) {
                            Log.e(TAG, "Error getting AccountManager.removeAccount() future", e)
                        } catch (e: IOException) {
                            Log.e(TAG, "Error getting AccountManager.removeAccount() future", e)
                        } catch (e: AuthenticatorException) {
                            Log.e(TAG, "Error getting AccountManager.removeAccount() future", e)
                        }
                    }
                }
            }
        } finally {
            lock.writeLock().unlock()
        }

        // Clear notifications
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        app.get<MojioAuthenticator>().logout()

        // Log out from the external identity provider
        app.externalIdentityProvider.logout()

        // Reset user-level preferences (preserving app-level preferences)
        val editor = Preference.getPrefs(app)!!.edit()
        // Keys are copied first so the editor can remove them while iterating. A key is removed if
        // it contains the key of any clearOnLogout preference, so prefixed or suffixed variants go
        // too. break stops after the first match.
        for (key in ArrayList(Preference.getPrefs(app)?.all?.keys.orEmpty())) {
            for (pref in Preference.values().filter { obj -> obj.clearOnLogout }) {
                if (key.contains(pref.key)) {
                    editor.remove(key)
                    break
                }
            }
        }
        editor.apply()

        // Clear all cached data...
        app.get<ProviderCompartment>().delete(ContentUri.forProvider(), null, *arrayOf<String?>(null))

        // Intercom logout only runs when analytics is enabled, and any exception is logged so the
        // remaining logout is unaffected.
        if (app.resources != null && app.resources.getBoolean(R.bool.app_analytics_enabled)) {
            try {
                Intercom.client().logout()
            } catch (e: Exception) {
                Log.e(TAG, "Error logging out from Intercom", e)
            }

        }
        return null
    }

    /**
     * Runs on the main thread after cleanup. Callbacks fire in insertion order before the update
     * service manager restarts.
     */
    override fun onPostExecute(nothing: Void?) {
        for (callback in callbacks) {
            callback.onLogout()
        }
        if (app.updateServiceManager != null) {
            app.updateServiceManager!!.restart()
        }
    }

    fun appendCallback(callback: ILogoutCallback) {
        callbacks.add(callback)
    }

    /**
     * The vararg is copied into a mutable list so appendCallback can add more later.
     */
    init {
        this.callbacks = ArrayList()
        for (callback in callbacks) {
            this.callbacks.add(callback)
        }
    }
}
