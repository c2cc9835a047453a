/*
 * Base for signed-in screens that reacts to a session-expired local event by showing a single
 * dialog whose button starts a logout. One receiver in the companion is shared by every subclass
 * instance. onResume points it at the resumed activity and registers it, and onPause clears and
 * unregisters it, so only the foreground activity handles the event. After logout, the callback
 * reaches BaseHelper's module callback through a weakly held context. The toolbar helpers set the
 * support action bar's text and do nothing when there is no action bar.
 */
package io.moj.motion.base.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.annotation.StringRes
import io.moj.java.sdk.logging.Log
import io.moj.motion.base.R
import io.moj.motion.base.core.shared.AlertDialogFragment
import io.moj.motion.base.event.LocalEvent
import io.moj.motion.base.event.LocalEventManager
import io.moj.motion.base.helper.BaseHelper
import java.lang.ref.WeakReference

/*
 * Activity base class with all of the base core functionalities required for user-authenticated screens/activities
 */
abstract class AuthenticatedActivity : BaseActivity() {
    companion object {
        private val SESSION_EXPIRED_RECEIVER = SessionExpiredBroadcastReceiver()
        private val TAG_DIALOG_SESSION_EXPIRED = "TAG_DIALOG_SESSION_EXPIRED"
    }

    override fun onResume() {
        super.onResume()
        SESSION_EXPIRED_RECEIVER.register(this, this)
        // A dialog restored by the fragment manager after recreation is found by its tag and given
        // a listener bound to this instance.
        val dialog = getFragmentByTag(TAG_DIALOG_SESSION_EXPIRED) as? AlertDialogFragment
        dialog?.setOnClickListener(SessionExpiredDialogListener(this))
    }

    override fun onPause() {
        super.onPause()
        SESSION_EXPIRED_RECEIVER.unregister(this)
    }

    fun setToolbarTitle(@StringRes title: Int?) {
        if (title != null) {
            setToolbarTitle(getString(title))
        } else {
            setToolbarTitle("")
        }
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }

    fun setToolbarSubtitle(subtitle: String?) {
        supportActionBar?.subtitle = subtitle
    }

    fun setTitleAndSubtitle(title: String, subtitle: String) {
        setToolbarTitle(title)
        setToolbarSubtitle(subtitle)
    }

    fun onSessionExpired() {
        Log.d(javaClass.simpleName, "onSessionExpired()")
        // The tag check keeps repeated events from stacking dialogs, and unregistering first stops
        // further broadcasts until the next onResume.
        if (!isDialogShown(TAG_DIALOG_SESSION_EXPIRED)) {
            SESSION_EXPIRED_RECEIVER.unregister(this)
            val dialog = AlertDialogFragment.newInstance(
                R.string.dialog_title_network_error, getString(R.string.error_token_refresh), getString(R.string.ok), null, false
            )
            dialog.setOnClickListener(SessionExpiredDialogListener(this))
            dialog.show(supportFragmentManager, TAG_DIALOG_SESSION_EXPIRED)
        }
    }

    private class OnLogoutCallback constructor(parent: Context) : ILogoutCallback {
        /**
         * Held weakly so a pending logout does not keep the activity alive; if the context has
         * been collected, onLogout does nothing.
         */
        private val parentRef: WeakReference<Context> = WeakReference(parent)
        override fun onLogout() {
            parentRef.get()?.let { activity ->
                BaseHelper.baseModuleCallback.startActivityWith(activity)
            }
        }
    }

    private class SessionExpiredDialogListener(private val context: Context) :
        DialogInterface.OnClickListener {
        /**
         * Any button runs the logout, because which is not read.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            BaseHelper.baseModuleCallback.logoutFromBase(OnLogoutCallback(context))
        }
    }

    private class SessionExpiredBroadcastReceiver : BroadcastReceiver() {
        private var listener: AuthenticatedActivity? = null
        fun register(listener: AuthenticatedActivity, context: Context) {
            this.listener = listener
            LocalEventManager.register(context, this, LocalEvent.SESSION_EXPIRED)
        }

        override fun onReceive(context: Context, intent: Intent) {
            // The listener is null after unregister, so a broadcast that arrives late is ignored.
            listener?.onSessionExpired()
        }

        fun unregister(context: Context) {
            listener = null
            LocalEventManager.unregister(context, this)
        }

    }
}
