// Stand-in for Zendesk messaging: the default messaging UI factory passed to Zendesk.initialize.
package zendesk.messaging.android

import zendesk.android.messaging.MessagingFactory

class DefaultMessagingFactory : MessagingFactory
