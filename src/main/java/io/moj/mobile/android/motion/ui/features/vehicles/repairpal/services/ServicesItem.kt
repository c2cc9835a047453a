/*
 * Describes each entry on the vehicle services screen (its title string, icon drawable and row
 * layout) and builds the list of entries the current build and device support. getNavigationItems
 * walks the entries in declaration order and runs each one's own support check. The repair-shop
 * and RepairPal checks go through a FlavourManager fetched from Koin via the App. The roadside,
 * gas station and tire scan checks are Context extension functions. Unsupported entries are simply
 * left out, so the result can be empty but never reordered.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.services

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.supportGasStations
import io.moj.motion.base.helper.supportTireScan
import io.moj.motion.base.helper.supportsRoadsideAssistance
import org.koin.android.ext.android.get

/**
 * Every entry uses the default services_item layout except ROADSIDE, which supplies its own row
 * layout; DEALER_FINDER reuses the same drawable as REPAIR_PAL.
 */
enum class ServicesItem(
    @param:StringRes val nameResId: Int,
    @param:DrawableRes val imgResId: Int,
    @LayoutRes val layoutResId: Int = R.layout.services_item
) {
    ROADSIDE(
        nameResId = R.string.roadside_assistance,
        imgResId = R.drawable.roadside_assistance,
        layoutResId = R.layout.services_roadside_item
    ),
    TIRE_SCAN (
        nameResId = R.string.tire_scan_fragment_title,
        imgResId = R.drawable.tire_scan_service_icon
    ),
    REPAIR_PAL(
        nameResId = R.string.repairs_and_maintenance,
        imgResId = R.drawable.repairs_and_maintenance
    ),
    DEALER_FINDER(
        nameResId = R.string.dealer_finder,
        imgResId = R.drawable.repairs_and_maintenance
    ),
    GAS_STATIONS(
        nameResId = R.string.gas_stations,
        imgResId = R.drawable.gas_station
    ),
    ;

    companion object {
        /**
         * Builds a fresh list on every call, in declaration order; for example, if only roadside
         * and gas stations are supported the result is [ROADSIDE, GAS_STATIONS].
         */
        fun getNavigationItems(context: Context): List<ServicesItem> {
            val drawerItems = arrayListOf<ServicesItem>()
            // Resolving FlavourManager goes through the App cast below, so this needs the
            // application context to be App.
            val flavourManager = context.getApp().get<FlavourManager>()
            for (item in values()) {
                when (item) {
                    DEALER_FINDER -> {
                        if (flavourManager.supportsRepairShops()) {
                            drawerItems.add(item)
                        }
                    }
                    REPAIR_PAL -> {
                        if (flavourManager.supportsRepairPal()) {
                            drawerItems.add(item)
                        }
                    }
                    ROADSIDE -> {
                        if (context.supportsRoadsideAssistance()) {
                            drawerItems.add(item)
                        }
                    }
                    GAS_STATIONS -> {
                        if (context.supportGasStations()) {
                            drawerItems.add(item)
                        }
                    }
                    TIRE_SCAN -> {
                        if (context.supportTireScan()) {
                            drawerItems.add(item)
                        }
                    }
                    else -> {
                        drawerItems.add(item)
                    }
                }
            }
            return drawerItems
        }

        /**
         * The cast throws ClassCastException when the application context is not an App instance.
         */
        private fun Context.getApp(): App = applicationContext as App
    }
}
