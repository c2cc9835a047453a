/*
 * Supplies ready-made StatusItemFilter predicates that each turn a context plus an optional asset,
 * Mojio and service schedule into a yes-or-no answer. Some inspect the data they are given, while
 * others ignore it and read a boolean resource, so their answer depends only on app configuration.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.data.mapper

import android.content.Context
import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.helper.isHotspotEnabled

object StatusItemFilters {
    /**
     * Always returns true, so it excludes nothing.
     */
    val default = object : StatusItemFilter {
        override fun call(
            context: Context,
            asset: Asset?,
            mojio: Mojio?,
            serviceSchedule: ServiceSchedule?
        ): Boolean {
            return true
        }
    }

    val wifi = object : StatusItemFilter {
        override fun call(
            context: Context,
            asset: Asset?,
            mojio: Mojio?,
            serviceSchedule: ServiceSchedule?
        ): Boolean {
            // Short-circuits, so a null Mojio, radio or SSID gives false without calling
            // isHotspotEnabled; the second mojio access compiles because the first check
            // smart-casts it to non-null.
            return mojio?.wifiRadio != null && mojio.wifiRadio.ssid != null && context.isHotspotEnabled()
        }
    }

    val fuel = object : StatusItemFilter {
        override fun call(
            context: Context,
            asset: Asset?,
            mojio: Mojio?,
            serviceSchedule: ServiceSchedule?
        ): Boolean {
            // A null anywhere in the chain, including a null asset, yields false.
            return asset?.vehicle?.vehicle?.fuelLevel != null
        }
    }
    val recall = object : StatusItemFilter {
        override fun call(
            context: Context,
            asset: Asset?,
            mojio: Mojio?,
            serviceSchedule: ServiceSchedule?
        ): Boolean {
            return context.resources.getBoolean(R.bool.notification_recall_enabled)
        }
    }
    val serviceSchedule = object : StatusItemFilter {
        override fun call(
            context: Context,
            asset: Asset?,
            mojio: Mojio?,
            serviceSchedule: ServiceSchedule?
        ): Boolean {
            return context.resources.getBoolean(R.bool.dashboard_service_schedule_warranty_enabled)
        }

    }
}
