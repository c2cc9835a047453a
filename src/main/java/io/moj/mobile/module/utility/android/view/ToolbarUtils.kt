/*
 * Sets up an AppCompat Toolbar as the activity's action bar and sets its navigation icon. The icon
 * is the back, close or menu image, tinted with a color read from a theme attribute. Each icon
 * drawable is mutated before tinting, so the tint does not spread to other users of the same
 * resource. After the title is set, the title TextView is found by reflection and switched to an
 * endless marquee, so long titles scroll instead of being cut off.
 */
package io.moj.mobile.module.utility.android.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import io.moj.java.sdk.logging.Log
import io.moj.mobile.module.utility.android.R
import io.moj.mobile.module.utility.android.extension.TAG

object ToolbarUtils {

  fun setupBackNavigation(toolbar: Toolbar, @AttrRes tintResId: Int): Toolbar {
    return setupNavigation(toolbar, R.drawable.ic_arrow_back_black_24dp, tintResId)
  }

  fun setupCloseNavigation(toolbar: Toolbar, @AttrRes tintResId: Int): Toolbar {
    return setupNavigation(toolbar, R.drawable.ic_close_black_24dp, tintResId)
  }

  fun setupMenuNavigation(toolbar: Toolbar, @AttrRes tintResId: Int): Toolbar {
    return setupNavigation(toolbar, R.drawable.ic_menu_black_24dp, tintResId)
  }

  private fun setupNavigation(
    toolbar: Toolbar,
    @DrawableRes iconRes: Int,
    @AttrRes tintAttr: Int
  ): Toolbar {
    val context = toolbar.context
    toolbar.navigationIcon = tintDrawable(context, iconRes, tintAttr)
    return toolbar
  }

  private fun tintDrawable(
    context: Context,
    @DrawableRes drawable: Int,
    @AttrRes tintAttr: Int
  ): Drawable {
    // getDrawable's result is asserted non-null, so an invalid drawable id throws here.
    val icon = ContextCompat.getDrawable(context, drawable)!!.mutate()
    val tint = calculateTint(context, tintAttr)
    DrawableCompat.setTint(icon, tint)
    return icon
  }

  private fun calculateTint(context: Context, @AttrRes tintColorAttr: Int): Int {
    val typedValue = TypedValue()
    val theme = context.theme
    theme.resolveAttribute(tintColorAttr, typedValue, true)
    // Returns the raw data field, which holds a color only when the attribute resolves to a color
    // value, such as a literal color or a reference to one.
    return typedValue.data
  }

  fun setupActionBar(
    activity: AppCompatActivity,
    toolbar: Toolbar,
    backEnabled: Boolean,
    @StringRes titleResId: Int
  ): ActionBar? {
    return setupActionBar(activity, toolbar, backEnabled,
        if (titleResId == 0) null else activity.getString(titleResId))
  }

  fun setupActionBar(
    activity: AppCompatActivity,
    toolbar: Toolbar,
    backEnabled: Boolean,
    title: CharSequence?,
    subtitle: CharSequence? = null
  ): ActionBar? {
    activity.setSupportActionBar(toolbar)
    val actionBar = activity.supportActionBar
    // The calls are null-safe because supportActionBar can be null even after setSupportActionBar.
    actionBar?.setDisplayHomeAsUpEnabled(backEnabled)
    actionBar?.title = title
    actionBar?.subtitle = subtitle
    // This runs after the title is set, so the marquee works on the text that is now in place.
    getToolbarTitleTextView(toolbar)?.let { turnOnToolbarTextViewAutoScrolling(it) }
    return actionBar
  }

  // Toolbar does not expose its title view, so it is read via reflection
  private fun getToolbarTitleTextView(toolbar: Toolbar): TextView? {
    return try {
      val titleTextViewField = toolbar.javaClass.getDeclaredField("mTitleTextView")
      titleTextViewField.isAccessible = true
      titleTextViewField.get(toolbar) as TextView
    } catch (e: Exception) {
      // Any failure here, such as the field being absent or not a TextView, is logged and gives
      // null, and the action bar is still returned without marquee scrolling.
      Log.d(TAG, "Unable to get TextView for toolbar: $e")
      null
    }
  }

  private fun turnOnToolbarTextViewAutoScrolling(tv: TextView) {
    tv.isSingleLine = true;
    tv.ellipsize = TextUtils.TruncateAt.MARQUEE;
    // A limit of -1 makes the marquee repeat forever.
    tv.marqueeRepeatLimit = -1;
    tv.setHorizontallyScrolling(true);
    // A marquee only runs while the TextView is selected or focused, so selection starts the
    // scrolling.
    tv.isSelected = true;
  }
}
