/*
 * Hosts the geofence screens in one content container and chooses the first screen from the intent
 * extras and a one-shot geofence loader. On a fresh start, an edit id opens the add/edit screen
 * directly, and a false show-intro flag opens the add screen. Otherwise the container stays empty
 * until the loader reports: the list screen is shown if geofences exist, else the intro screen.
 * Fragments call the public methods to move between screens, and each method adds a fragment with
 * or without a back stack entry.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.GeofencesLoaderCallback
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.shared.addressPicker.SearchHistoryRepository
import io.moj.mobile.module.utility.android.extension.isNullOrEmpty
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setupActionBar

/**
 * Activity that displays different geofence screens to the user, including
 * 1. [GeofenceIntroFragment]
 * 1. [GeofenceListFragment]
 * 1. [GeofenceAddEditFragment].
 */
class GeofenceActivity : AuthenticatedActivity(), SearchHistoryRepository, GeofencesLoaderCallback.Listener {
    override val appCompatActivity: AppCompatActivity
        get() = this
    override val searchHistoryStoringPreference: Preference
        get() = Preference.GEOFENCE_SEARCH_HISTORY
    /**
     * Five is the capacity this activity reports through SearchHistoryRepository for the stored
     * search history.
     */
    override val capacity = HISTORY_QUEUE_CAPACITY

    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_geofence)

        toolbar = findViewById(R.id.toolbar)
        toolbar.setupActionBar(this, true, null)

        // The loader's result decides whether the intro or the list is shown, unless a fragment
        // added below (or restored) already fills the container.
        supportLoaderManager.initLoader(LOADER_GEOFENCE, Bundle.EMPTY, GeofencesLoaderCallback(this, this))

        // The edit id takes precedence over the show-intro flag, because the when below checks it
        // first.
        val geofenceId = intent?.getStringExtra(EXTRA_GEOFENCE_ID)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would put a second one in the container.
        if (savedInstanceState == null) {
            when {
                geofenceId != null -> addFragment(R.id.container_content,
                        GeofenceAddEditFragment.newInstanceForEditGeofence(geofenceId), false, false)
                // A missing flag defaults to true, so intents from newIntent add nothing here and
                // the loader decides. The add screen is added without a back stack entry, so back
                // leaves it rather than returning to an empty container.
                intent != null && !intent.getBooleanExtra(EXTRA_SHOW_INTRO_GEOFENCE, true) -> {
                    onAddGeofence(isAddToBackStack = false)
                }
            }
        }
    }

    /**
     * Gets the fragment located to [R.id.container_content].
     */
    override fun getFragment(): BaseFragment? {
        // Null when the container is empty; a fragment there that is not a BaseFragment makes the
        // cast throw ClassCastException.
        return supportFragmentManager.findFragmentById(R.id.container_content) as BaseFragment?
    }

    override fun onGeofenceListLoaded(geofenceList: List<Geofence>?) {
        // A screen already in the container (edit, add or restored) is left in place.
        if (supportFragmentManager.findFragmentById(R.id.container_content) == null) {
            // A null list counts as empty and leads to the intro screen.
            if (!geofenceList.isNullOrEmpty()) {
                launchGeofenceList()
            } else {
                launchIntroScreen()
            }
        }

        // The loader is destroyed after its first delivery so later results cannot replace the
        // screen the user is on.
        supportLoaderManager.destroyLoader(LOADER_GEOFENCE)
    }

    /**
     * The defaults suit the intro button: the add screen goes on the back stack, so back returns
     * to the intro.
     */
    fun onAddGeofence(isOnboarding: Boolean = false, isAddToBackStack: Boolean = true) {
        trackEvent(Event.CREATE_SAFE_ZONE_TAPPED)
        addFragment(R.id.container_content, GeofenceAddEditFragment.newInstanceForAddGeofence(isOnboarding), isAddToBackStack, false)
    }

    fun onEditGeofence(geofenceId: String) {
        trackEvent(Event.GEOFENCES_EDIT_TAPPED)
        addFragment(R.id.container_content, GeofenceAddEditFragment.newInstanceForEditGeofence(geofenceId), true, false)
    }

    /**
     * Root screens are added without back stack entries, so back is handled by the fragment
     * instead of popping to an empty container.
     */
    fun launchIntroScreen() {
        addFragment(R.id.container_content, GeofenceIntroFragment.newInstance(), false, false)
    }

    fun launchGeofenceList() {
        addFragment(R.id.container_content, GeofenceListFragment.newInstance(), false, false)
    }

    companion object {
        private const val LOADER_GEOFENCE = 0
        private const val HISTORY_QUEUE_CAPACITY = 5
        private const val EXTRA_HAS_GEOFENCES = "EXTRA_HAS_GEOFENCES"
        private const val EXTRA_GEOFENCE_ID = "EXTRA_GEOFENCE_ID"
        private const val EXTRA_SHOW_INTRO_GEOFENCE = "EXTRA_SHOW_INTRO_GEOFENCE"

        /**
         * Without the show-intro flag, onCreate uses its default of true and leaves the first
         * screen to the loader result.
         */
        fun newIntent(context: Context, hasGeofence: Boolean?): Intent {
            val intent = Intent(context, GeofenceActivity::class.java)
            intent.putExtra(EXTRA_HAS_GEOFENCES, hasGeofence)
            return intent
        }

        fun newIntentNoIntro(context: Context, hasGeofence: Boolean?): Intent {
            val intent = Intent(context, GeofenceActivity::class.java)
            intent.putExtra(EXTRA_HAS_GEOFENCES, hasGeofence)
            intent.putExtra(EXTRA_SHOW_INTRO_GEOFENCE, false)
            return intent
        }

        /**
         * A set geofence id makes onCreate open the edit screen before any other choice.
         */
        fun newIntentForEdit(context: Context, geofenceId: String): Intent {
            val intent = Intent(context, GeofenceActivity::class.java)
            intent.putExtra(EXTRA_GEOFENCE_ID, geofenceId)
            return intent
        }
    }
}
