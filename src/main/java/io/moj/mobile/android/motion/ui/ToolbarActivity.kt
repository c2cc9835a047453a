package io.moj.mobile.android.motion.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.motion.base.util.setupActionBar

/**
 * Inflates the toolbar layout in onCreate; subclasses call super.onCreate before adding fragments
 * so the layout already exists.
 */
abstract class ToolbarActivity : AuthenticatedActivity() {

    private lateinit var appBarLayout: AppBarLayout

    private val isNotification
        get() = intent.getBooleanExtra(EXTRA_IS_NOTIFICATION, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)

        // Get a reference to the containing AppBarLayout, for setting dropshadow
        appBarLayout = findViewById(R.id.appbar)

        // Runs after setContentView because it looks up the toolbar. Subclass toolbarTitle
        // overrides are read here, during super.onCreate, so they must not rely on state the
        // subclass sets later in its own onCreate.
        setupToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)

        // Opened from a notification: show a close button instead of the back button
        if (isNotification) {
            // Add a "close" button menu option
            menuInflater.inflate(R.menu.menu_close, menu)
            // The listener goes on the item's action view; if menu_close gives the item none, no
            // listener is attached.
            menu.findItem(R.id.close).actionView?.setOnClickListener {
                // Go to the home screen
                startActivity(HomeActivity.newNormalStateIntent(this, null))
            }
            // True keeps the menu shown even if the superclass returned false.
            return true
        }

        return result
    }

    /**
     * Bind the toolbar to this Activity, adding a back button if applicable.
     */
    private fun setupToolbar() {
        // The back arrow is shown only when not opened from a notification; the close item takes
        // its place.
        findViewById<Toolbar>(R.id.toolbar).setupActionBar(
            this,
            !isNotification,
            toolbarTitle,
            toolbarSubtitle,
        )
    }

    /**
     * A property which can be overridden to customize the toolbar title.
     */
    open val toolbarTitle: String?
        get() = null

    /**
     * A property which can be overridden to customize the toolbar subtitle.
     */
    open val toolbarSubtitle: String?
        get() = null

    fun showToolbarShadow(show: Boolean) {
        // Zero elevation removes the shadow. appBarLayout is assigned in onCreate, so calling this
        // earlier throws.
        appBarLayout.elevation = if (show) resources.getDimension(R.dimen.dropshadow_height) else 0F
    }

    companion object {
        private const val EXTRA_IS_NOTIFICATION = "EXTRA_IS_NOTIFICATION"

        /**
         * Marks the intent as opened from a notification, so the toolbar shows a close button
         * leading to the home screen instead of a back button.
         */
        fun asNotification(intent: Intent): Intent {
            // Mutates and returns the same intent, so a newIntent call can be wrapped inline.
            intent.putExtra(EXTRA_IS_NOTIFICATION, true)
            return intent
        }
    }
}
