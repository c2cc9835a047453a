/*
 * Base activity that puts a subclass's screen inside a shared toolbar layout and sets up its
 * action bar once, in onCreate. The launching intent's boolean extra decides the mode: when it is
 * set, the action bar setup gets false for its flag and the options menu gains a close item that
 * goes to the home screen. Subclasses supply the title and subtitle through two overridable
 * getters and can turn the app bar shadow on or off.
 */
package io.moj.motion.base.core

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import io.moj.mobile.module.utility.android.view.ToolbarUtils
import io.moj.motion.base.R
import io.moj.motion.base.helper.BaseHelper

abstract class ToolbarActivityNew : AuthenticatedActivity() {

    /**
     * Assigned in onCreate; calling showToolbarShadow before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appBarLayout: AppBarLayout

    /**
     * Re-read from the launching intent on every access; false when the extra is absent.
     */
    private val isNotification
        get() = intent.getBooleanExtra(EXTRA_IS_NOTIFICATION, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        appBarLayout = findViewById(R.id.appbar)
        // Runs inside super.onCreate of any subclass, so the title and subtitle getters are called
        // before the subclass's own onCreate code runs.
        setupToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        var handled = super.onCreateOptionsMenu(menu)
        // In notification mode the close menu is inflated and true is returned so the menu is
        // shown even if the superclass handled nothing.
        if (isNotification) {
            menuInflater.inflate(R.menu.menu_close, menu)
            // The listener goes on the item's action view; if the item has none, nothing is wired
            // here.
            menu.findItem(R.id.close).actionView?.setOnClickListener { startHomeScreen() }
            handled = true
        }
        return handled
    }

    fun startHomeScreen() = BaseHelper.baseModuleCallback.startActivityWith(this, true)

    fun showToolbarShadow(show: Boolean) {
        // The dimension resource is converted to pixels; 0f removes the shadow.
        appBarLayout.elevation = if (show) resources.getDimension(R.dimen.dropshadow_height) else 0f
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        ToolbarUtils.setupActionBar(
            this,
            toolbar,
            !isNotification,
            getToolbarTitle(),
            getToolbarSubtitle()
        )
    }

    /**
     * Read once during onCreate, so later changes to what it returns are not shown; null by
     * default.
     */
    open fun getToolbarTitle(): String? = null

    open fun getToolbarSubtitle(): String? = null

    companion object {
        private const val EXTRA_IS_NOTIFICATION = "EXTRA_IS_NOTIFICATION"
    }
}
