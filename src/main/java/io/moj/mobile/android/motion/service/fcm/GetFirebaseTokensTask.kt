/*
 * Fetches the current FCM token in the background, saves it, and forwards it to push services. The
 * task keeps only a weak reference to the Context and does nothing if that Context has been
 * collected. Two listeners are attached to the same token task. FirebaseTokenOnCompleteListener
 * saves the token in preferences and keeps the previous token as expired. It then requests the
 * Firebase installation ID and saves that too. The second listener sends the token to Intercom
 * when analytics is enabled, and to Zendesk when a channel key exists.
 */
package io.moj.mobile.android.motion.service.fcm

import android.content.Context
import android.os.AsyncTask
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.push.IntercomPushClient
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.preferences.Preference
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration
import java.io.IOException
import java.lang.ref.WeakReference

internal class GetFirebaseTokensTask
/**
 * Constructor for our asynchronous task.
 *
 * @param context A valid Context object.
 */
    (context: Context) : AsyncTask<Void, Void, Void>() {
    // A weak reference lets the Context be collected while the task is pending; every lookup must
    // handle null.
    private val contextRef: WeakReference<Context>

    init {
        contextRef = WeakReference(context)
    }

    // The Firebase calls only register listeners, so this returns at once and the storing and
    // sending happen later in the callbacks.
    override fun doInBackground(vararg params: Void?): Void? {
        try {
            getTokenForNewSenderId()
        } catch (e: IOException) {
            Log.e(TAG, "Error getting new FCM token", e)
        }
        return null
    }

    /**
     * Requests the FCM token and the Firebase installation ID and stores them.
     *
     * @throws IOException if there is a Firebase error.
     */
    @Throws(IOException::class)
    private fun getTokenForNewSenderId() {
        val context = contextRef.get()
        // If the Context is already gone, neither the token nor the installation ID is requested.
        if (context != null) {
            val instance = FirebaseMessaging.getInstance()
            val firebaseToken = instance.token
            val firebaseInstallations = FirebaseInstallations.getInstance()
            // The first listener persists the token, and the second forwards the same result to
            // Intercom and Zendesk.
            firebaseToken.addOnCompleteListener(FirebaseTokenOnCompleteListener(firebaseInstallations))
                .addOnCompleteListener OnCompleteFirebaseTokenAndId@{ task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteFirebaseTokenAndId
                    }

                    val resources = context.resources
                    // Intercom gets the token only when the app_analytics_enabled boolean resource
                    // is true.
                    if (resources != null && resources.getBoolean(R.bool.app_analytics_enabled)) {
                        // Send our new token to Intercom, so they know where to deliver push notifications.
                        val intercomPushClient = IntercomPushClient()
                        intercomPushClient.sendTokenToIntercom(
                            context.app,
                            task.result!!
                        )
                    }

                    // Zendesk is updated only when a channel key exists, and a null token result
                    // is skipped.
                    if (ZendeskIntegration.hasChannelKey()) {
                        task.result?.let {
                            ZendeskIntegration.updatePushNotificationToken(
                                it
                            )
                        }
                    }
                }
        }
    }

    // The class is inner so it can read contextRef from the enclosing task.
    private inner class FirebaseTokenOnCompleteListener(private val firebaseInstallations: FirebaseInstallations) :
        OnCompleteListener<String> {
        /**
         * OnCompleteListener for obtaining a Firebase instance ID and token.
         *
         * @param task The pending Firebase token task.
         */
        override fun onComplete(task: Task<String>) {
            if (!task.isSuccessful) {
                return
            }
            val firebaseToken = task.result
            // A null token, or one starting with "Error", is rejected with an IOException carrying
            // that text.
            if (firebaseToken == null || firebaseToken.startsWith("Error")) {
                throw IOException(firebaseToken)
            }
            val context = contextRef.get()
            if (context != null) {
                val oldFirebaseToken: String? = Preference.FCM_INSTANCE_ID.getValue(context)
                // For example, if the stored token is "a" and the new one is "b", then "a" is
                // saved as FCM_EXPIRED_INSTANCE_ID and "b" becomes FCM_INSTANCE_ID. If the stored
                // token is empty or equal to the new one, the expired value is left unchanged.
                if (!oldFirebaseToken.isNullOrEmpty()
                    && oldFirebaseToken != firebaseToken
                ) {
                    Preference.FCM_EXPIRED_INSTANCE_ID.setValue(context, oldFirebaseToken)
                }
                Preference.FCM_INSTANCE_ID.setValue(context, firebaseToken)
                // The installation ID is requested only after the token is saved. A failed request
                // leaves FIREBASE_UUID unchanged.
                val firebaseId = firebaseInstallations.id
                firebaseId.addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                    Preference.FIREBASE_UUID.setValue(context, task.result)
                })
            }
        }
    }
}
