/*
 * Fills in a settings row's title, subtitle and tinted icon, which are found by fixed view ids
 * inside the row container. The overloads chain together: each icon variant sets and tints the
 * icon, then hands the text work to the resource-id or string variant. The enabled variant also
 * sets the row's clickable and enabled state.
 */
package io.moj.mobile.android.motion.ui.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

/**
 * Shared utils for populating the settings options
 */
object SettingsViewUtils {
    fun initSetting(container: View, titleResId: Int, subtitleResId: Int): TextView {
        // A zero id leaves whatever title text the layout already holds.
        if (titleResId != 0) {
            val title = container.findViewById<TextView>(R.id.txt_title)
            title.setText(titleResId)
        }
        // The subtitle view is looked up even when nothing is set, so callers can fill it in later
        // with runtime text.
        val subtitle = container.findViewById<TextView>(R.id.txt_subtitle)
        if (subtitleResId != 0) {
            subtitle.setText(subtitleResId)
        }
        return subtitle
    }

    fun initSetting(container: View,
                    titleResId: Int,
                    subtitleResId: Int,
                    iconResId: Int,
                    iconColor: Int): TextView {
        val iconView = container.findViewById<ImageView>(R.id.img_setting_item_icon)
        iconView.setImageResource(iconResId)
        iconView.setColorFilter(iconColor)
        // Returns the subtitle view from the base overload, whether or not its text was changed.
        return initSetting(container, titleResId, subtitleResId)
    }

    fun initSetting(container: View, titleResId: Int, iconResId: Int, iconColor: Int) {
        val iconView = container.findViewById<ImageView>(R.id.img_setting_item_icon)
        iconView.setImageResource(iconResId)
        iconView.setColorFilter(iconColor)
        // A subtitle id of 0 leaves the subtitle untouched, and the returned view is discarded.
        initSetting(container, titleResId, 0)
    }

    fun initSetting(container: View, titleString: String?, iconResId: Int, iconColor: Int) {
        val iconView = container.findViewById<ImageView>(R.id.img_setting_item_icon)
        iconView.setImageResource(iconResId)
        iconView.setColorFilter(iconColor)
        // A null title leaves the existing title text in place.
        if (titleString != null) {
            val titleView = container.findViewById<TextView>(R.id.txt_title)
            titleView.text = titleString
        }
    }

    fun initSetting(container: View,
                    titleString: String?,
                    iconResId: Int,
                    iconColor: Int,
                    isSettingEnabled: Boolean) {
        initSetting(container, titleString, iconResId, iconColor)

        container.isClickable = isSettingEnabled
        container.isEnabled = isSettingEnabled

        // The title colour is changed only for a disabled row, to the theme's bodyTextTwoColor
        // attribute. An enabled row keeps its current colour.
        if (!isSettingEnabled) {
            val titleView = container.findViewById<TextView>(R.id.txt_title)
            titleView.setTextColor(titleView.context.resolveColorAttr(R.attr.bodyTextTwoColor))
        }
    }
}
