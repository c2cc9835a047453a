/*
 * Builds the same customer-support email as a background task, but reads strings and data from,
 * and launches from, a Context passed in separately rather than the fragment's. The weakly held
 * fragment is checked only before the background work begins. onPostExecute relies on the context
 * alone, so the email still opens after the fragment has left the resumed state. doInBackground
 * returns subject, body and recipient in a three-element array. onPostExecute starts the email
 * intent if it resolves; otherwise it shows a snackbar in the window's content view, which
 * requires the context to be an Activity.
 */
package io.moj.mobile.android.motion.ui.shared

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.mobile.module.utility.android.os.DeviceUtils
import io.moj.mobile.module.utility.android.os.SocialUtils
import io.moj.motion.base.preferences.Preference
import nl.qbusict.cupboard.ProviderCompartment
import org.koin.android.ext.android.getDefaultScope
import java.lang.ref.WeakReference

/**
 * The context is held strongly for the task's lifetime, unlike the fragment, so it stays usable in
 * onPostExecute.
 */
class CustomerSupportEmailTaskForClaimedDialog(
    fragment: Fragment, private val context: Context,
    private val screenKey: String, private var imeis: List<String> = ArrayList()
) :
    AsyncTask<Void, Void, Array<String>>() {

    companion object {
        private val TAG = CustomerSupportEmailTaskForClaimedDialog::class.java.simpleName

        private const val INDEX_SUBJECT = 0
        private const val INDEX_BODY = 1
        private const val INDEX_TO = 2
    }

    private val fragmentRef = WeakReference(fragment)

    /**
     * Abandons only when the fragment has been collected; the non-null context needs no check.
     */
    override fun doInBackground(vararg params: Void): Array<String>? {
        val fragment = fragmentRef.get()
        if (fragment == null) {
            Log.v(TAG, "$TAG no longer active, abandoning $TAG")
            return null
        }

        // Uses the constructor context, so a fragment that has detached since the task started
        // still gets its email built.
        val context = this.context
        val compartment = (context.applicationContext as App).getDefaultScope().get<ProviderCompartment>()
        val mojioData = StringBuilder()
        // With no IMEIs supplied, every stored Mojio is queried, and null IMEIs are dropped.
        if (imeis.isEmpty()) {
            val mojios =
                compartment.query(ContentUri.forEntity(Mojio::class.java), Mojio::class.java).list()
            (imeis as ArrayList<String>).addAll(mojios.mapNotNull { it.iMEI })
        }
        // Produces a comma-and-space separated list; e.g. three IMEIs give "a, b, c".
        for (i in imeis.indices) {
            mojioData.append(imeis[i])

            if (i < imeis.size - 1) {
                mojioData.append(", ")
            }
        }

        // The placeholder remains unless a stored primary user is found and has a default email.
        var userEmail = context.getString(R.string.customer_support_email_account_empty)
        val primaryUserId = Preference.PRIMARY_USER.getValue(context)
        if (!TextUtils.isEmpty(primaryUserId)) {
            val user = compartment.get(
                ContentUri(User::class.java).id(primaryUserId!!).toUri(), User::class.java
            )
            if (user != null) {
                userEmail = UserUtils.getDefaultEmail(user) ?: userEmail
            }
        }

        // An empty IMEI list is shown as the placeholder string rather than as a blank field.
        val mojioIMEIs = if (mojioData.length > 0) mojioData.toString() else context.getString(
            R.string.customer_support_email_imei_empty
        )
        // Filled at the three index constants below before being returned, so onPostExecute reads
        // no null slot.
        @Suppress("UNCHECKED_CAST")
        val emailInfo = arrayOfNulls<String>(3) as Array<String>
        emailInfo[INDEX_SUBJECT] = context.getString(
            R.string.customer_support_email_subject, context.getString(R.string.app_name),
            DeviceUtils.getAppVersion(context))
        emailInfo[INDEX_BODY] = context.getString(
            R.string.customer_support_email_body, userEmail, mojioIMEIs, screenKey
        )
        emailInfo[INDEX_TO] = context.getString(R.string.customer_support_contact)

        return emailInfo
    }

    /**
     * Unlike CustomerSupportEmailTask, there is no fragment or resumed-state check here; only a
     * null result from doInBackground stops the launch.
     */
    override fun onPostExecute(emailContent: Array<String>?) {
        super.onPostExecute(emailContent)
        if (emailContent == null) {
            return
        }
        val emailIntent = SocialUtils.newEmailIntent(
            emailContent[INDEX_SUBJECT], emailContent[INDEX_BODY], emailContent[INDEX_TO]
        )
        val packageManager: PackageManager? = context.packageManager
        if (packageManager != null && emailIntent.resolveActivity(packageManager) != null) {
            context.startActivity(
                SocialUtils.newEmailIntent(
                    emailContent[INDEX_SUBJECT], emailContent[INDEX_BODY], emailContent[INDEX_TO]
                )
            )
        } else {
            // The snackbar attaches to the android.R.id.content view in the window's decor, so context
            // must be an Activity on this path.
            ThemedSnackbar.DEFAULT.make(
                (context as Activity).window.decorView.findViewById(android.R.id.content),
                context.getString(
                    R.string.no_supported_intent_handler, context.getString(R.string.mail)
                ), Snackbar.LENGTH_SHORT
            ).show()
        }
    }
}
