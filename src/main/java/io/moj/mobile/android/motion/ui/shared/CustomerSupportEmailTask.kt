/*
 * Builds a customer-support email on a background thread and opens an email app with it from a
 * fragment. doInBackground collects IMEIs, either the ones passed in or all stored Mojio entities,
 * along with the primary user's default email, the app name and version, and the screen key. It
 * returns them as a three-element subject/body/recipient array. onPostExecute runs on the main
 * thread, builds the email intent and starts it if some activity can handle it; otherwise it shows
 * a snackbar. The fragment is held weakly, and the result is dropped if the fragment is gone or
 * not resumed.
 */
package io.moj.mobile.android.motion.ui.shared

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
 * The default imeis is a fresh ArrayList that doInBackground fills when it is empty; a non-empty
 * caller list is used as given.
 */
class CustomerSupportEmailTask(fragment: Fragment, private val screenKey: String, private var imeis: List<String> = ArrayList()) : AsyncTask<Void, Void, Array<String>>() {

    companion object {
        private val TAG = CustomerSupportEmailTask::class.java.simpleName

        /**
         * These are the slots of the array passed from doInBackground to onPostExecute.
         */
        private const val INDEX_SUBJECT = 0
        private const val INDEX_BODY = 1
        private const val INDEX_TO = 2
    }

    private val fragmentRef = WeakReference(fragment)


    /**
     * Returns null when the fragment was collected or has no context, which onPostExecute treats
     * as abandoning the task.
     */
    override fun doInBackground(vararg params: Void): Array<String>? {
        val fragment = fragmentRef.get()
        if (fragment == null) {
            Log.v(TAG, "$TAG no longer active, abandoning $TAG")
            return null
        }

        val context = fragment.context ?: return null
        // The ProviderCompartment is resolved from the App's default Koin scope, so the
        // application context must be the App class.
        val compartment = (context.applicationContext as App).getDefaultScope().get<ProviderCompartment>()
        val mojioData = StringBuilder()
        // With no IMEIs supplied, every stored Mojio is queried and those whose IMEI is null are
        // skipped.
        if (imeis.isEmpty()) {
            val mojios = compartment.query(ContentUri.forEntity(Mojio::class.java), Mojio::class.java).list()
            (imeis as ArrayList<String>).addAll(mojios.mapNotNull { it.iMEI })
        }
        // Joins with ", " and no trailing separator; e.g. ["111", "222"] becomes "111, 222".
        for (i in imeis.indices) {
            mojioData.append(imeis[i])

            if (i < imeis.size - 1) {
                mojioData.append(", ")
            }
        }

        // The placeholder stays unless a primary user id is stored, that user is found and has a
        // default email.
        var userEmail = context.getString(R.string.customer_support_email_account_empty)
        val primaryUserId = Preference.PRIMARY_USER.getValue(context)
        if (!TextUtils.isEmpty(primaryUserId)) {
            val user = compartment.get(ContentUri(User::class.java).id(primaryUserId!!).toUri(), User::class.java)
            if (user != null) {
                userEmail = UserUtils.getDefaultEmail(user) ?: userEmail
            }
        }

        val mojioIMEIs = if (mojioData.length > 0) mojioData.toString() else context.getString(R.string.customer_support_email_imei_empty)
        @Suppress("UNCHECKED_CAST")
        val emailInfo = arrayOfNulls<String>(3) as Array<String>
        emailInfo[INDEX_SUBJECT] = context.getString(R.string.customer_support_email_subject, context.getString(R.string.app_name),
            DeviceUtils.getAppVersion(context))
        emailInfo[INDEX_BODY] = context.getString(R.string.customer_support_email_body, userEmail, mojioIMEIs, screenKey)
        emailInfo[INDEX_TO] = context.getString(R.string.customer_support_contact)

        return emailInfo
    }

    override fun onPostExecute(emailContent: Array<String>?) {
        super.onPostExecute(emailContent)
        val fragment = fragmentRef.get()
        // Also skips a fragment that is paused or stopped, so no activity is started from a screen
        // the user has left.
        if (fragment == null || !fragment.isResumed || emailContent == null) {
            Log.v(TAG, "Parent no longer active, abandoning ${javaClass.simpleName}")
            return
        }
        val emailIntent = SocialUtils.newEmailIntent(emailContent[INDEX_SUBJECT], emailContent[INDEX_BODY], emailContent[INDEX_TO])
        val packageManager: PackageManager? = fragment.activity?.packageManager
        // Launches only when an installed app resolves the email intent; otherwise the snackbar on
        // the fragment's view names mail as the unsupported action.
        if (packageManager != null && emailIntent.resolveActivity(packageManager) != null) {
            fragment.startActivity(SocialUtils.newEmailIntent(emailContent[INDEX_SUBJECT], emailContent[INDEX_BODY], emailContent[INDEX_TO]))
        } else {
            ThemedSnackbar.DEFAULT.make(fragment.requireView(),
                fragment.getString(R.string.no_supported_intent_handler, fragment.getString(R.string.mail)), Snackbar.LENGTH_SHORT).show()
        }
    }
}
