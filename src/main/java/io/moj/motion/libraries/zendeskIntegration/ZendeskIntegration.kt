package io.moj.motion.libraries.zendeskIntegration

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.util.providers.KeysProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import zendesk.android.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory
import zendesk.messaging.android.push.PushNotifications

/**
 * This class uses zendesk SDK to show the messaging chat to the user.
 *
 * N.B. only one of the functions in this class (showMessaging) will actually launch an Activity
 */
internal object ZendeskIntegration: KoinComponent {

    private val keysProvider by inject<KeysProvider>()
    private var initialized = false

    /**
     * Initializes the zendesk SDK.
     *
     * @param context any valid [Context]
     */
    fun initializeMessaging(context: Context) {
        keysProvider.zendeskChannelKey?.let { channelKey ->
            Zendesk.initialize(
                context = context,
                channelKey = channelKey,
                successCallback = {
                    io.moj.java.sdk.logging.Log.i(TAG, "Initialization successful")
                    initialized = true
                },
                failureCallback = { e ->
                    io.moj.java.sdk.logging.Log.e(TAG, "Initialization failed", e)
                },
                factory = DefaultMessagingFactory()
            )
        }
    }

    /**
     * Launches the Zendesk messaging activity
     *
     * @param context any valid [Context]
     */
    fun showMessaging(context: Context) {
        if(!initialized) {
            io.moj.java.sdk.logging.Log.e(
                tag = TAG,
                message = "Zendesk is not initialized, cannot show messaging"
            )
        }
        Zendesk.instance.messaging.showMessaging(context)
    }

    /**
     * Logs into Zendesk using JWT authentication.
     *
     * @param userId the personalized field to identify the user within the APP
     * @param firstName the user's first name, if provided
     * @param lastName the user's last name, if provided
     * @param email the user's email, if provided
     */
    fun login(userId: String, firstName: String?, lastName: String?, email: String?) {
        if(!initialized) {
            io.moj.java.sdk.logging.Log.i(
                tag = TAG,
                message = "Zendesk is not initialized, thus won't login Zendesk user"
            )
            return
        }
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            updatePushNotificationToken(token)
        }
        val (messagingAppId, messagingAppSecret) = keysProvider.run {
            zendeskMessagingAppId to zendeskMessagingAppSecret
        }
        if (messagingAppId != null && messagingAppSecret != null) {
            val zendeskLoginJwt = createJWT(
                userId = userId,
                email = email?.ifBlank { null },
                name = "${firstName.orEmpty()} ${lastName.orEmpty()}".trim().ifBlank { null },
                messagingAppId = messagingAppId,
                messagingAppSecret = messagingAppSecret
            )
            Zendesk.instance.loginUser(
                jwt = zendeskLoginJwt,
                onSuccess = {
                    io.moj.java.sdk.logging.Log.i(TAG, "Successfully login Zendesk user")
                },
                onError = { cause ->
                    io.moj.java.sdk.logging.Log.e(
                        TAG,
                        "Error happened while trying to login Zendesk user",
                        cause
                    )
                }
            )
        }
    }

    /**
     * Logs out the current user
     */
    fun logout() {
        if(!initialized) {
            io.moj.java.sdk.logging.Log.i(
                tag = TAG,
                message = "Zendesk is not initialized, thus won't logout Zendesk user"
            )
            return
        }
        Zendesk.instance.logoutUser(
            onSuccess = {
                io.moj.java.sdk.logging.Log.i(TAG, "Successfully logout Zendesk user")
            },
            onError = { cause ->
                io.moj.java.sdk.logging.Log.e(
                    TAG,
                    "Error happened while trying to logout Zendesk user",
                    cause
                )
            },
        )
    }

    /**
     * Checks in [messageData], to know if the notification belongs to Zendesk and should be dealt with
     * inside the messaging SDK.
     *
     * @param messageData The [Map] of the message data.
     * @return a [PushResponsibility] which indicates if the app should display the notification or not.
     */
    fun pushShouldBeDisplayed(messageData: Map<String, String>): PushResponsibility {
        return PushNotifications.shouldBeDisplayed(messageData).mapToOwn()
    }

    /**
     * Displays the notification through the messaging SDK.
     *
     * @param context The [Context].
     * @param messageData The [Map] of the message data.
     */
    fun displayNotification(
        context: Context,
        messageData: Map<String, String>
    ) {
        PushNotifications.displayNotification(context, messageData)
    }

    /**
     * Updates the Push Notification token associated with the current user.
     *
     * @param fcmToken the token to associate to the user
     */
    fun updatePushNotificationToken(fcmToken: String) {
        PushNotifications.updatePushNotificationToken(fcmToken)
    }

    /**
     * Creates a JWT token to use for login to Zendesk.
     *
     * @param userId a user identifier
     * @param email the user's email
     * @param name the user's name
     * @param messagingAppId the messaging app id
     * @param messagingAppSecret the messaging app secret
     * @return a JWT token to use with the Zendesk loginUser method.
     */
    private fun createJWT(
        userId: String,
        email: String?,
        name: String?,
        messagingAppId: String,
        messagingAppSecret: String
    ): String {
        val signatureAlgorithm = SignatureAlgorithm.HS256
        return Jwts.builder()
            .setHeader(
                mapOf(
                    "alg" to "HS256",
                    "typ" to "JWT",
                    "kid" to messagingAppId
                )
            )
            .addClaims(
                mapOf(
                    "external_id" to userId,
                    "scope" to "user",
                    "name" to name,
                    "email" to email,
                )
            )
            .setExpiration(null)
            .signWith(Keys.hmacShaKeyFor(messagingAppSecret.toByteArray()), signatureAlgorithm)
            .compact()
    }

    /**
     * Checks whether a Zendesk channel key is configured.
     * @return true if a channel key is available, false otherwise
     */
    fun hasChannelKey(): Boolean {
        return keysProvider.zendeskChannelKey != null
    }

    private fun zendesk.messaging.android.push.PushResponsibility.mapToOwn() = when {
        this == zendesk.messaging.android.push.PushResponsibility.NOT_FROM_MESSAGING -> {
            PushResponsibility.NOT_FROM_MESSAGING
        }
        this == zendesk.messaging.android.push.PushResponsibility.MESSAGING_SHOULD_DISPLAY -> {
            PushResponsibility.MESSAGING_SHOULD_DISPLAY
        }
        else -> PushResponsibility.MESSAGING_SHOULD_NOT_DISPLAY
    }

    /**
     * Own copy of zendesk `PushResponsibility` enum
     */
    enum class PushResponsibility {
        MESSAGING_SHOULD_DISPLAY,
        MESSAGING_SHOULD_NOT_DISPLAY,
        NOT_FROM_MESSAGING,
    }
}
