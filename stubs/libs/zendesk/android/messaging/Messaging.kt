// Stand-in for Zendesk messaging: the messaging UI entry point; it opens the stand-in conversation screen.
package zendesk.android.messaging

import android.content.Context
import android.content.Intent

open class Messaging {

    open fun showMessaging(context: Context) {
        context.startActivity(Intent(context, MessagingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Stand-in for Zendesk messaging: creates the messaging UI when the SDK initializes. */
interface MessagingFactory
