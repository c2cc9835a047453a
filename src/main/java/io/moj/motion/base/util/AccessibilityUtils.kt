package io.moj.motion.base.util

import android.app.Activity
import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Helpers that give screens readable titles and labelled controls for screen readers.
 */
object AccessibilityUtils {

    /**
     * Joins the non-empty parts into one description, read as separate phrases.
     */
    fun processStringsForContentDescription(vararg parts: String?): String =
        parts.filterNot { it.isNullOrBlank() }.joinToString(", ") { it!!.trim() }
}

fun accessibilityEnabled(context: Context): Boolean =
    (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true

@JvmName("contextAccessibilityEnabled")
fun Context.accessibilityEnabled(): Boolean = accessibilityEnabled(this)

/**
 * The window title is what a screen reader announces for a screen; it becomes
 * "title, subtitle". With [forceAnnounce] it is also read out at once.
 */
@JvmName("fragmentSetTitleSupportForAccessibility")
fun Fragment.setTitleSupportForAccessibility(title: String?, forceAnnounce: Boolean = false) =
    setTitleAndSubtitleForAccessibility(this, title, null, forceAnnounce)

fun setTitleSupportForAccessibility(fragment: Fragment, title: String?, forceAnnounce: Boolean = false) =
    setTitleAndSubtitleForAccessibility(fragment, title, null, forceAnnounce)

fun setSubtitleForAccessibility(fragment: Fragment, subtitle: String?, forceAnnounce: Boolean = false) {
    val activity = fragment.activity ?: return
    val title = activity.title?.toString()?.substringBefore(", ")
    setTitleAndSubtitleForAccessibility(fragment, title, subtitle, forceAnnounce)
}

/**
 * With [showBackIcon] the action bar also shows its up button, which a screen reader reads as
 * "navigate up".
 */
@JvmName("fragmentSetTitleAndSubtitleForAccessibility")
fun Fragment.setTitleAndSubtitleForAccessibility(title: String?, subTitle: String? = null, showBackIcon: Boolean = false) {
    setTitleAndSubtitleForAccessibility(this, title, subTitle)
    if (showBackIcon) (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
}

/**
 * Screens that may show a "try again" button ([tryAgainButtonVisible]) read their title out at
 * once, before the focus can move to that button.
 */
fun setTitleAndSubtitleForAccessibility(
    fragment: Fragment,
    title: String?,
    subtitle: String?,
    tryAgainButtonVisible: Boolean = false
) {
    val activity = fragment.activity ?: return
    activity.title = AccessibilityUtils.processStringsForContentDescription(title, subtitle)
    if (tryAgainButtonVisible) announceAccessibilityForToolbar(activity, true)
}

/**
 * Reads the screen's title out when a screen reader is on.
 */
fun Fragment.announceAccessibilityForToolbar() {
    activity?.let { announceAccessibilityForToolbar(it, false) }
}

fun announceAccessibilityForToolbar(activity: Activity, interrupt: Boolean) {
    if (!accessibilityEnabled(activity)) return
    val decor = activity.window?.decorView ?: return
    if (interrupt) {
        (activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.interrupt()
    }
    decor.announceForAccessibility(activity.title)
}

/**
 * Moves the screen reader's focus to this view and reads [message].
 */
fun View.selectAndAnnounceAccessibilityMessage(message: String) {
    contentDescription = message
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    announceForAccessibility(message)
}

/**
 * The text comes from the app's resources through the application context Koin holds.
 */
fun MenuItem.setUpAccessibilityText(@StringRes textResId: Int) {
    MenuItemCompat.setContentDescription(this, object : KoinComponent {}.get<Context>().getString(textResId))
}

fun setUpAccessibilityText(menuItem: MenuItem, text: String) {
    MenuItemCompat.setContentDescription(menuItem, text)
}

@JvmName("toolbarSetupBackNavigationForAccessibility")
fun Toolbar.setupBackNavigationForAccessibility(@AttrRes tintAttr: Int) =
    setupNavigation(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material,
        androidx.appcompat.R.string.abc_action_bar_up_description, tintAttr)

fun setupBackNavigationForAccessibility(toolbar: Toolbar, @AttrRes tintAttr: Int) =
    toolbar.setupBackNavigationForAccessibility(tintAttr)

fun setupCloseNavigationForAccessibility(toolbar: Toolbar, @AttrRes tintAttr: Int) =
    setupNavigation(toolbar, androidx.appcompat.R.drawable.abc_ic_clear_material,
        androidx.appcompat.R.string.abc_toolbar_collapse_description, tintAttr)

fun setupMenuNavigationForAccessibility(toolbar: Toolbar, @AttrRes tintAttr: Int) =
    setupNavigation(toolbar, androidx.appcompat.R.drawable.abc_ic_menu_overflow_material,
        androidx.appcompat.R.string.abc_action_menu_overflow_description, tintAttr)

/**
 * Gives the toolbar a navigation icon tinted with the theme colour [tintAttr] and a label a screen
 * reader can read.
 */
private fun setupNavigation(toolbar: Toolbar, @DrawableRes iconRes: Int, @StringRes descriptionRes: Int, @AttrRes tintAttr: Int) {
    val context = toolbar.context
    ContextCompat.getDrawable(context, iconRes)?.mutate()?.let {
        val icon = DrawableCompat.wrap(it)
        DrawableCompat.setTint(icon, context.resolveColorAttr(tintAttr))
        toolbar.navigationIcon = icon
    }
    toolbar.setNavigationContentDescription(descriptionRes)
}
