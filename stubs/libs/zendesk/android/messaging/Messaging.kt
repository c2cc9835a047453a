// Stand-in for Zendesk messaging: the messaging UI entry point; without the service it only logs.
package zendesk.android.messaging

import android.content.Context
import android.util.Log

open class Messaging {

    open fun showMessaging(context: Context) {
        Log.w("Zendesk", "Messaging is not available: the messaging service is not reachable")
    }
}

/** Stand-in for Zendesk messaging: creates the messaging UI when the SDK initializes. */
interface MessagingFactory
