// Stand-in for Zendesk messaging: push handling. With no messaging service, no push comes from messaging, so every
// message is NOT_FROM_MESSAGING and the push token has no service to go to.
package zendesk.messaging.android.push

import android.content.Context
import android.util.Log

enum class PushResponsibility { MESSAGING_SHOULD_DISPLAY, MESSAGING_SHOULD_NOT_DISPLAY, NOT_FROM_MESSAGING }

object PushNotifications {

    fun shouldBeDisplayed(messageData: Map<String, String>): PushResponsibility = PushResponsibility.NOT_FROM_MESSAGING

    fun displayNotification(context: Context, messageData: Map<String, String>) {
        Log.w("Zendesk", "Not a messaging push; nothing to display")
    }

    fun updatePushNotificationToken(pushNotificationToken: String) {
        Log.d("Zendesk", "No messaging service to register the push token with")
    }
}
