/*
 * Styles the intelligent-recommendations header after the parent presenter sets up the list. It
 * resolves the theme's accentTwoColor attribute and gives the header title its text, that color
 * and a normal default typeface.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotificationsListPresenter
import io.moj.mobile.module.utility.android.view.ThemeUtils
import io.moj.motion.base.helper.FlavourManager

class SmartSettingsVehicleNotificationsListPresenter(
        private val root: View,
        flavourManager: FlavourManager,
        listener: SettingsVehicleNotificationsListPresenter.OnSettingChangedListener)
    : SettingsVehicleNotificationsListPresenter(root, flavourManager, listener), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    init {
        // For a color attribute the resolved TypedValue's data field holds the packed color int.
        val accentColor = ThemeUtils.getTypedValue(context, R.attr.accentTwoColor).data
        root.findViewById<View>(R.id.container_header_intelligent_recommendations).apply {
            val tvTitle: TextView = findViewById(R.id.txt_title)
            tvTitle.setText(R.string.settings_notifications_header_intel_recommend)
            tvTitle.setTextColor(accentColor)
            tvTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    /**
     * Usable in init though declared later, because this getter has no backing field and root is
     * set from the constructor first.
     */
    private val context: Context
        get() = root.context
}
