/*
 * Common activity base that applies a theme and measures how long the activity stays resumed,
 * sending that as a screen view on pause. It routes back and up presses through the current
 * fragment before a back-tap event. Subclasses steer this by overriding getFragment, getScreen,
 * getBackTappedEvent and themeRes. On window attach it pushes the cutout top padding to
 * full-screen fragments, and it registers with Apptentive while resumed.
 */
package io.moj.motion.base.core

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.ApptentiveActivityInfo
import com.segment.analytics.Properties
import io.moj.motion.base.R
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.util.LocalTimeUtils
import kotlin.math.roundToInt

/*
 * Activity base class with all of the base core functionalities required for each standard activity
 */
open class BaseActivity : AppCompatActivity(), ApptentiveActivityInfo {
    var cutoutTopPadding = 0
    private var active = false
    private var resumedTimestamp: Long = 0

    @StyleRes
    protected open val themeRes: Int? = R.style.BrandTheme_Branded

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies before any view is created; null keeps
        // the manifest theme.
        themeRes?.let {
            setTheme(it)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        active = true
        resumedTimestamp = LocalTimeUtils.getCurrentLocalTime(baseContext)
        Apptentive.registerApptentiveActivityInfoCallback(this)
    }

    override fun onAttachedToWindow() {
        /*
         * use this method to calculate safe areas around the cutout
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cutout inset is in pixels and is turned into dp: 96 px at density 3.0 gives 32.
            // Without a cutout, or below API 28, the padding is 0.
            val statusCutout = window.decorView.rootWindowInsets.displayCutout
            val px = statusCutout?.safeInsetTop ?: 0
            cutoutTopPadding = (px / resources.displayMetrics.density).roundToInt()
        } else {
            cutoutTopPadding = 0
        }

        // Only fragments already added when the window attaches receive the padding.
        supportFragmentManager.fragments.forEach {
            (it as? FullScreenFragment)?.adjustPadding(cutoutTopPadding)
        }
    }

    override fun onPause() {
        super.onPause()
        active = false
        // A screen view with elapsed seconds is sent only when no current fragment is reported; a
        // getScreen returning DO_NOT_TRACK stops it inside Screen.track.
        if(getFragment() == null) {
            Screen.track(baseContext, screenKey, LocalTimeUtils.getElapsedSeconds(baseContext, resumedTimestamp))
        }
        Apptentive.unregisterApptentiveActivityInfoCallback()
    }

    override fun onBackPressed() {
        val currentFragment: BaseFragment? = getFragment()
        // A fragment returning true consumes the press, so there is no back-tap event and no
        // default back handling.
        if (currentFragment == null || !currentFragment.onBackPressed()) {
            getBackTappedEvent()?.track(baseContext)
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home/up button goes through onBackPressed so it gets the same fragment and
        // tracking handling.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    open fun getFragment(): BaseFragment? {
        return null
    }

    open fun getScreen(): Screen? {
        return null
    }

    val screenKey: String
        get() {
            // Without a Screen, the class name is used with every "Activity" replaced, so
            // SettingsActivity becomes SettingsScreen.
            return getScreen()?.key ?: run {
                this.javaClass.simpleName.replace("Activity", "Screen")
            }
        }

    protected open fun trackEvent(event: Event?): Unit? {
        return event?.track(baseContext)
    }

    open fun trackEvent(event: Event?, properties: Properties) {
        if (baseContext != null && event != null) event.track(baseContext, properties)
    }

    protected fun addFragment(containerRes: Int, fragment: Fragment, addToBackStack: Boolean, animate: Boolean) {
        // Replaces whatever the container holds; the class's simple name serves as both the
        // fragment tag and the back-stack entry name.
        var transaction = supportFragmentManager.beginTransaction()
            .replace(containerRes, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) {
            transaction = transaction.addToBackStack(fragment.javaClass.simpleName)
        }
        if (animate) {
            transaction = transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
        // Allowing state loss lets the commit run after state is saved, at the cost that the
        // change may not survive restoration.
        transaction.commitAllowingStateLoss()
    }

    protected fun getFragmentByTag(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    protected fun isDialogShown(tag: String): Boolean {
        return supportFragmentManager.findFragmentByTag(tag) != null
    }

    protected fun isActive(): Boolean {
        return active
    }

    override fun getApptentiveActivityInfo(): Activity {
        return this
    }

    protected open fun getBackTappedEvent(): Event? {
        return null
    }
}
