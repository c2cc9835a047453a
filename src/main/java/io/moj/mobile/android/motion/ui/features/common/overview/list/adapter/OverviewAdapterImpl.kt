/*
 * Shows vehicle status tiles in a RecyclerView, with icon and fuel delegates rendering the items.
 * The SVL or the standard delegate set is chosen once, at construction. setData rebuilds the whole
 * list from the asset, device and schedule data. setVinRecord replaces or appends only the Recalls
 * tile. Each of these two calls reuses the asset or VIN record the other one stored. setSVLStatus
 * enables or disables every tile when the vehicle is flagged stolen, and items built later copy
 * that flag.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.list.adapter

import android.content.Context
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewStatusItemType
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.BaseOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.IconOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel.DynamicFuelOverviewDelegate
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel.StaticFuelOverviewDelegate
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel.svl.SvlDynamicFuelOverviewDelegate
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel.svl.SvlStaticFuelOverviewDelegate
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.icon.StaticIconOverviewDelegate
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.icon.SvlStaticIconOverviewDelegate
import io.moj.motion.base.core.adapterDelegate.RecyclerDelegationAdapter
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.helper.isSVLFeatureEnabled
import kotlin.math.roundToInt

open class OverviewAdapterImpl(
    context: Context,
    val clickListener: AdapterView.OnItemClickListener,
) : RecyclerDelegationAdapter<BaseOverviewItem>(context), OverviewAdapter {

    override var padding = 0
    private var asset: Asset? = null
    private var vinData: VinRecord? = null
    private var isVehicleStolen: Boolean = false

    init {
        // The feature flag is read only here, so the delegate set stays fixed for this adapter's
        // lifetime.
        if (context.isSVLFeatureEnabled()) {
            addDelegate(SvlStaticIconOverviewDelegate(context, clickListener))
            addDelegate(SvlDynamicFuelOverviewDelegate(context, clickListener))
            addDelegate(SvlStaticFuelOverviewDelegate(context, clickListener))
        } else {
            addDelegate(StaticIconOverviewDelegate(context, clickListener))
            addDelegate(StaticFuelOverviewDelegate(context, clickListener))
            addDelegate(DynamicFuelOverviewDelegate(context, clickListener))
        }
    }

    override fun setData(
        asset: Asset?,
        mojio: Mojio?,
        serviceSchedule: ServiceSchedule?,
    ) {
        this.asset = asset
        setItems(
            createDecoratedItems(context, asset, mojio, vinData, serviceSchedule = serviceSchedule)
        )
    }

    override fun setVinRecord(vinData: VinRecord?) {
        this.vinData = vinData

        // The Recalls tile is built from the stored asset and the VIN record only; the device and
        // schedule arguments are null. Its enabled state follows the stolen flag.
        val recallItem = OverviewStatusItemType.Recalls.transformer.call(
            context, asset, null, vinData, null
        ).also {
            it.isEnabled = !isVehicleStolen
        }

        // indexOfFirst returns -1 when no Recalls tile exists, which equals NO_POSITION. Repeated
        // calls therefore replace the existing tile rather than adding duplicates.
        val indexOfRecalls = items.indexOfFirst {
            it is IconOverviewItem && it.itemType == OverviewStatusItemType.Recalls
        }

        if (indexOfRecalls != RecyclerView.NO_POSITION) {
            items[indexOfRecalls] = recallItem
        } else {
            items.add(recallItem)
        }
    }

    fun setSVLStatus(isVehicleStolen: Boolean) {
        // Unchanged input skips the loop and the full redraw.
        if (this.isVehicleStolen != isVehicleStolen) {
            this.isVehicleStolen = isVehicleStolen
            items.forEach {
                it.isEnabled = !isVehicleStolen
            }
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The item count picks the side padding. For example, with four items each side gets
        // padding plus the enlarged dimension; with three items it gets padding plus the normal
        // one.
        val paddingSize: Int = when (items.size) {
            2, 4 -> {
                context.resources.getDimension(R.dimen.overview_item_padding_enlarged).roundToInt()
            }
            else -> {
                context.resources.getDimension(R.dimen.overview_item_padding_normal).roundToInt()
            }
        }
        holder.itemView.setPadding(
            padding + paddingSize,
            holder.itemView.paddingTop,
            paddingSize + padding,
            holder.itemView.paddingBottom
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemByPosition(position: Int): BaseOverviewItem? {
        // Negative or too-large positions yield null instead of an index exception.
        return if (position >= 0 && position < itemCount) items[position] else null
    }

    /**
     * Clearing is followed by a rebuilt Recalls tile that uses the still-stored asset and a null
     * VIN record, so the list ends with one item, not zero.
     */
    override fun clear() {
        super.clearItems()
        setVinRecord(null)
    }

    override fun setItems(items: List<BaseOverviewItem>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun addItems(items: List<BaseOverviewItem>) {
        this.items.addAll(items)
    }

    override fun clearItems() {
        this.items.clear()
    }

    private fun createDecoratedItems(
        context: Context,
        asset: Asset?,
        mojio: Mojio?,
        vinRecord: VinRecord?,
        serviceSchedule: ServiceSchedule?,
    ): List<BaseOverviewItem> {
        // Preferred types come first, any remaining types follow in declaration order
        val preferredOrder = arrayOf(
            OverviewStatusItemType.Fuel,
            OverviewStatusItemType.Dtc,
            OverviewStatusItemType.Battery,
            OverviewStatusItemType.ServiceSchedule,
            OverviewStatusItemType.Recalls,
            OverviewStatusItemType.Wifi
        ) + OverviewStatusItemType.values()
        // values() repeats the six preferred types. distinct keeps each type's first occurrence,
        // so the preferred ones lead with no duplicates. Each type's filter decides whether it
        // appears, and its transformer builds the item.
        return preferredOrder.distinct().filter {
            it.filter.call(context, asset, mojio, serviceSchedule)
        }.map {
            val item = it.transformer.call(context, asset, mojio, vinRecord, serviceSchedule)
            // Items inherit the current stolen state, so rebuilding the list keeps the tiles
            // disabled while the flag is set.
            item.isEnabled = !isVehicleStolen
            return@map item
        }
    }

}
