/*
 * Defines the operations a caller needs to drive an overview list. It loads asset, device and
 * service-schedule data, updates the VIN record on its own, looks up items by position and clears
 * the list.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.list.adapter

import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.BaseOverviewItem
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ServiceSchedule

interface OverviewAdapter {

    var padding: Int

    fun setData(asset: Asset?, mojio: Mojio?, serviceSchedule: ServiceSchedule?)

    fun setVinRecord(vinData: VinRecord?)

    /**
     * Nullable, so a lookup at a position with no item can return null instead of failing.
     */
    fun getItemByPosition(position: Int): BaseOverviewItem?

    fun clear()
}
