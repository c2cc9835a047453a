// Stand-in for Zendesk messaging (Kotlin, as callers pass named arguments): the SDK entry point. The messaging service
// is remote and not reachable here, so initialize and loginUser report a failure on the main thread; logoutUser
// succeeds (there is no user to keep). As initialize never succeeds, `instance` is the instance without messaging.
package zendesk.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory

class Zendesk private constructor(val messaging: Messaging) {

    fun loginUser(jwt: String, onSuccess: (ZendeskUser) -> Unit, onError: (Throwable) -> Unit) {
        main { onError(ZendeskException("Cannot log in: the messaging service is not reachable")) }
    }

    fun logoutUser(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        main { onSuccess() }
    }

    companion object {
        val instance: Zendesk = Zendesk(Messaging())

        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: (Zendesk) -> Unit,
            failureCallback: (Throwable) -> Unit,
            factory: MessagingFactory? = null,
        ) {
            main { failureCallback(ZendeskException("Cannot initialize: the messaging service is not reachable")) }
        }

        private fun main(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}

/** Stand-in for Zendesk messaging: a logged-in user. */
class ZendeskUser(val id: String, val externalId: String?)

/** Stand-in for Zendesk messaging: a failed SDK call. */
class ZendeskException(message: String) : Exception(message)
