// Stand-in for Zendesk messaging: the conversation screen that showMessaging opens. The conversation lives on the
// remote messaging service, which is not reachable here, so the screen only names itself.
package zendesk.android.messaging

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class MessagingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Support chat" })
    }
}
