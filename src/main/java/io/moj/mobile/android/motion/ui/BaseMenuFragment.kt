/*
 * Subclasses supply only resources: the layout, the title string, the menu and the ids of
 * clickable menu items, each 0 or empty when absent. The lifecycle wires them in order: onCreate
 * asks for a menu, onCreateView builds root and finds the toolbar, and onCreateOptionsMenu hooks
 * up the listeners.
 */
package io.moj.mobile.android.motion.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.setupActionBar

/**
 * A fragment that inflates [getFragmentLayout] into [root], sets up the layout's toolbar (when it
 * has one) with [getFragmentTitle], and adds the options menu [getFragmentOptionMenuLayout]. The
 * action views of the items in [getMenuClickItems] report their taps to [onClick]; other item taps
 * go to [onMenuItemClick].
 */
abstract class BaseMenuFragment : BaseFragment(), View.OnClickListener, MenuItem.OnMenuItemClickListener {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var root: View
        protected set

    private var toolbar: Toolbar? = null

    /**
     * The screen title: the layout's toolbar title, or the activity's title when there is none.
     */
    var title: CharSequence?
        get() = toolbar?.title ?: activity?.title
        set(value) {
            // Copied to a local so the mutable property can be smart-cast after the null check.
            val toolbar = toolbar
            if (toolbar != null) toolbar.title = value else activity?.title = value
        }

    @LayoutRes
    abstract fun getFragmentLayout(): Int

    @StringRes
    open fun getFragmentTitle(): Int = 0

    @MenuRes
    open fun getFragmentOptionMenuLayout(): Int = 0

    open fun getMenuClickItems(): List<Int> = emptyList()

    open fun isBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a menu resource the fragment does not ask for a menu, so onCreateOptionsMenu is
        // not called for it.
        setHasOptionsMenu(getFragmentOptionMenuLayout() != 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(getFragmentLayout(), container, false)
        val activity = activity as? AppCompatActivity
        // Looked up again each time the view is created, so a recreated view gets its own toolbar;
        // the layout may have none.
        toolbar = root.findViewById(R.id.toolbar)
        val toolbar = toolbar
        if (activity != null && toolbar != null) {
            toolbar.setupActionBar(activity, isBackEnabled(), getFragmentTitle())
        } else if (getFragmentTitle() != 0) {
            // Without an AppCompatActivity or a toolbar, the title goes to the activity only when
            // the resource is not 0.
            activity?.setTitle(getFragmentTitle())
        }
        return root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val menuRes = getFragmentOptionMenuLayout()
        if (menuRes == 0) return
        inflater.inflate(menuRes, menu)
        // Ids missing from the inflated menu are skipped. The click listener goes to the action
        // view's btn_close child when there is one, else to the whole action view; items without
        // an action view get only the item listener.
        getMenuClickItems().forEach { id ->
            menu.findItem(id)?.let { item ->
                item.actionView?.findViewById<View>(R.id.btn_close)?.setOnClickListener(this)
                    ?: item.actionView?.setOnClickListener(this)
                item.setOnMenuItemClickListener(this)
            }
        }
    }

    /**
     * && binds before ||, so the Up (home) item always goes to super; other items go to super only
     * when onMenuItemClick returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        item.itemId != android.R.id.home && onMenuItemClick(item) || super.onOptionsItemSelected(item)
}
