package io.moj.mobile.android.motion.data.repository.user

import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.util.livedata.ContentProviderLiveData
import io.moj.motion.base.preferences.Preference

/**
 * Default implementation of the [UserRepository]
 */
class UserDefaultRepository(

    /**
     * The application instance
     */
    val app: App

) : UserRepository {

    /**
     * The selection query/args string for correctly retrieving the user by Id
     */
    private val userSelectionString = "Id = ? "

    /**
     * Each call builds a new LiveData object, so separate callers never share one instance or its
     * observers.
     */
    override fun getUser(): ContentProviderLiveData<User?> {

        /**
         * Content resolver for retrieving the User
         */
        val resolver = app.applicationContext.contentResolver

        /**
         * The Uri for the User Entity
         */
        val userUri = ContentUri.forEntity(User::class.java)

        return object : ContentProviderLiveData<User?>(resolver, userUri) {

            // Returns the first stored User whose Id equals the primary user preference; yields
            // null when no primary user is set or no row matches it.
            override val contentProviderValue: User? get() {

                /*
                    Grab the primary user
                 */
                val primaryUser = Preference
                    .PRIMARY_USER
                    .getValue(app.applicationContext.applicationContext as App)

                /*
                    Grab the data manager compartment
                 */
                val compartment = (app.applicationContext.applicationContext as App)
                    .dataManager
                    .withContext(app.applicationContext)

                /*
                    Check for the primary user
                 */
                if (primaryUser != null) {

                    /*
                        Return the queried user if it exists
                     */
                    return compartment
                        .query(ContentUri.forEntity(User::class.java), User::class.java)
                        .withSelection(userSelectionString, primaryUser)
                        .list()
                        .firstOrNull()

                }

                /*
                    Fall back to null
                 */
                return null

            }

        }

    }

}
