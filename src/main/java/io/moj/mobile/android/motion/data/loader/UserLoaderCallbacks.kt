/*
 * Loads the User for the id in the arguments bundle and hands it to a listener. It tracks
 * analytics events when the id is missing or the loaded user looks incomplete. onCreateLoader
 * stores the id that onLoadFinished later reports.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.segment.analytics.Properties

import io.moj.java.sdk.model.User
import io.moj.motion.base.analytics.Event

import java.io.File

class UserLoaderCallbacks(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<User> {

    interface Listener {
        fun onUserLoaded(user: User?)
    }

    companion object {

        private const val ARG_USER_ID = "ARG_USER_ID"

        fun newArguments(userId: String?) = Bundle().apply {
            putString(ARG_USER_ID, userId)
        }

        fun newInstance(context: Context, listener: Listener) =
                UserLoaderCallbacks(context, listener)
    }

    var userId: String? = null

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<User> {
        this.userId = args?.getString(ARG_USER_ID)
        // A null or empty id is only tracked; the loader is still created with it.
        if (userId.isNullOrEmpty()) {
            Event.USER_ID_MISSING_FROM_DB_REQUEST.track(context)
        }
        return EntityLoader(context, User::class.java, userId)
    }

    override fun onLoadFinished(loader: Loader<User>, data: User?) {
        // Counts as missing when there is no user, no id, or neither emails nor phone numbers. The
        // listener is called in every case afterwards.
        if (data == null || data.id.isNullOrEmpty() ||
                (data.emails.isNullOrEmpty() && data.phoneNumbers.isNullOrEmpty())
        ) {
            // Records whether the phoenix.db file exists in the app's database directory, as
            // context for the event.
            val dbExist = File(context.getDatabasePath("phoenix.db").path).exists()
            val properties = Properties().apply {
                putValue("User_id", userId ?: "null")
                // A missing user is reported as "null", while a user whose id is null is reported
                // as an empty string.
                putValue("User_id_from_DB", if (data != null) data.id ?: "" else "null")
                putValue("DB_exists", dbExist)
            }
            Event.USER_INFO_MISSING_FROM_DB.track(context, properties)
        }
        listener.onUserLoaded(data)
    }

    override fun onLoaderReset(loader: Loader<User>) = Unit
}
