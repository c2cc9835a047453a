/*
 * Declares the navigation drawer entries. Each one has a title string, an icon, whether it stays
 * enabled in reduced menus, and an active text colour attribute, plus optional string ids that are
 * formatted into the title. getNavigationItems walks the entries in declaration order and drops
 * each one whose feature is off. It decides this from boolean or string resources, context
 * extension flags, the FlavourManager held by the app's Koin, and LoggerFeatureBootstrapper
 * reached through NavigationItemKoinComponent. The adapter displays the resulting list in that
 * order.
 */
package io.moj.mobile.android.motion.ui.home.navdrawer

import android.content.Context

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isBrowseFaqEnabled
import io.moj.motion.base.helper.isMenuDevicesEnabled
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper

import org.koin.android.ext.android.get
import org.koin.core.component.get

/**
 * Navigation menu items
 */
enum class NavigationItem(
    @StringRes private val titleResId: Int,
    @DrawableRes val iconResId: Int,
    val activeInEmptyState: Boolean,
    @AttrRes val activeTextAttrColorId: Int,
    @StringRes private vararg val titleArgResIds: Int
) {
    /**
     * Declaration order is the menu order. No entry passes titleArgResIds.
     */
    ACCOUNT(R.string.nav_account, 0, true, R.attr.bodyTextOneColor),
    DEVICES(R.string.nav_devices, 0, false, R.attr.bodyTextOneColor),
    PROMOTIONAL_OFFERS(R.string.nav_promotional_offers, 0, false, R.attr.bodyTextOneColor),
    NOTIFICATIONS(R.string.nav_notifications, 0, false, R.attr.bodyTextOneColor),
    GEOFENCES(R.string.nav_geofences, 0, false, R.attr.bodyTextOneColor),
    ALEXA(R.string.alexa, 0, true, R.attr.bodyTextOneColor),
    TUTORIAL(R.string.nav_tutorial, 0, true, R.attr.bodyTextOneColor),
    BROWSE_FAQ(R.string.nav_browse_faq, 0, true, R.attr.bodyTextOneColor),
    HELP_AND_FEEDBACK(R.string.nav_help, 0, true, R.attr.bodyTextOneColor),
    ADDITIONAL_INFO(R.string.nav_info, 0, true, R.attr.bodyTextOneColor),
    DATA_PRIVACY(R.string.nav_data_privacy, 0, true, R.attr.bodyTextOneColor),
    THIRD_PARTY_APPS(R.string.nav_third_party_apps, 0, true, R.attr.bodyTextOneColor),
    ABOUT(R.string.nav_about, 0, true, R.attr.bodyTextOneColor),

    // custom menu items
    CUSTOM_URL_1(R.string.menu_custom_url_1_title, 0, true, R.attr.bodyTextOneColor),
    CUSTOM_URL_2(R.string.menu_custom_url_2_title, 0, true, R.attr.bodyTextOneColor),
    CUSTOM_URL_3(R.string.menu_custom_url_3_title, 0, true, R.attr.bodyTextOneColor),

    // debug items
    ANALYTICS(R.string.analytics, 0, true, R.attr.bodyTextOneColor),
    NETWORK(R.string.network, 0, true, R.attr.bodyTextOneColor),
    DEBUG(R.string.nav_item_debug, 0, true, R.attr.bodyTextOneColor);

    /**
     * Each argument id is resolved to a string first, then spread as format arguments for the
     * title resource.
     */
    fun formattedTitle(context: Context): String =
        context.getString(titleResId, *titleArgResIds.map { context.getString(it) }.toTypedArray())

    companion object {
        fun getNavigationItems(context: Context): List<NavigationItem> {
            // mapNotNull removes the entries mapped to null and keeps the order of values().
            return values().mapNotNull { navItem ->
                when (navItem) {
                    DATA_PRIVACY -> {
                        // The comparison with true treats null resources as disabled.
                        if (context.resources?.getBoolean(R.bool.menu_data_privacy_enabled) == true) {
                            navItem
                        } else {
                            null
                        }
                    }
                    TUTORIAL -> {
                        if (context.resources?.getBoolean(R.bool.menu_show_tutorial) == true) {
                            navItem
                        } else {
                            null
                        }
                    }
                    HELP_AND_FEEDBACK -> {
                        if (context.resources?.getBoolean(R.bool.menu_help_feedback_enabled) == true) {
                            navItem
                        } else {
                            null
                        }
                    }
                    ADDITIONAL_INFO -> {
                        if (context.resources?.getBoolean(R.bool.menu_info_enabled) == true) {
                            navItem
                        } else {
                            null
                        }
                    }
                    // Decided by a context extension property rather than a resource here.
                    BROWSE_FAQ -> {
                        if (context.isBrowseFaqEnabled) {
                            navItem
                        } else {
                            null
                        }
                    }
                    // GEOFENCES is always included and PROMOTIONAL_OFFERS never is.
                    GEOFENCES -> navItem
                    PROMOTIONAL_OFFERS -> null
                    ANALYTICS, NETWORK, DEBUG -> {
                        // A new component does the Koin lookup for each of the three debug
                        // entries. All of them show only when debug is enabled.
                        val loggerFeatureBootstrapper: LoggerFeatureBootstrapper = NavigationItemKoinComponent().get()
                        if (loggerFeatureBootstrapper.isDebugEnabled) {
                            navItem
                        } else {
                            null
                        }
                    }
                    DEVICES -> {
                        if (context.isMenuDevicesEnabled()) {
                            navItem
                        } else {
                            null
                        }
                    }
                    ALEXA -> {
                        // Gets FlavourManager from the App instance, so the application context
                        // must be App or the cast throws.
                        if (context.app.get<FlavourManager>().supportAlexa()) {
                            navItem
                        } else {
                            null
                        }
                    }
                    THIRD_PARTY_APPS -> {
                        if (context.app.get<FlavourManager>().supportsThirdPartyApps()) {
                            navItem
                        } else {
                            null
                        }
                    }
                    CUSTOM_URL_1 -> {
                        // The entry shows only when its title resource is non-empty, so an empty
                        // title string hides it; the same rule applies to the next two entries.
                        if (context.resources?.getString(R.string.menu_custom_url_1_title).isNullOrEmpty().not()) {
                            navItem
                        } else {
                            null
                        }
                    }
                    CUSTOM_URL_2 -> {
                        if (context.resources?.getString(R.string.menu_custom_url_2_title).isNullOrEmpty().not()) {
                            navItem
                        } else {
                            null
                        }
                    }
                    CUSTOM_URL_3 -> {
                        if (context.resources?.getString(R.string.menu_custom_url_3_title).isNullOrEmpty().not()) {
                            navItem
                        } else {
                            null
                        }
                    }
                    else -> navItem
                }
            }.toList()
        }

        // Unchecked cast; this is used by both FlavourManager lookups.
        private val Context.app: App
            get() = applicationContext as App
    }
}
