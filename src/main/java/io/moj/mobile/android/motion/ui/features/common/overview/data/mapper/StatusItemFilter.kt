package io.moj.mobile.android.motion.ui.features.common.overview.data.mapper

import android.content.Context
import io.moj.java.sdk.model.Mojio
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ServiceSchedule

/**
 * This interface contains common `call` method of filter types and it used in
 * [StatusItemFilters]
 */
interface StatusItemFilter {

    /**
     * Returns whether the item passes; asset, mojio and serviceSchedule may each be null.
     */
    fun call(context: Context, asset: Asset?, mojio: Mojio?, serviceSchedule: ServiceSchedule?): Boolean
}
