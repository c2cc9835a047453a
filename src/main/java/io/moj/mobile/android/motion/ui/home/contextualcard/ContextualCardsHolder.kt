/*
 * Declares what a holder of contextual cards exposes: a nullable Data snapshot of the inputs the
 * cards draw on, the current card list, and an optional Context.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard

import android.content.Context
import io.moj.java.sdk.model.Trip
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.ui.home.contextualcard.card.ContextualCard
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.data.model.sos.SosContact

interface ContextualCardsHolder {
    /**
     * Null until a snapshot is set. Inside Data only currentAsset is required, and its paired
     * Device may itself be null. The other fields default to null, except gasStations, which
     * defaults to an empty list.
     */
    var data: Data?
    var cardList: List<ContextualCard>
    val ctx: Context?

    data class Data(
        val currentAsset: Pair<Asset, Device?>,
        val devices: List<Device>? = null,
        val trips: List<Trip>? = null,
        val gasStations: List<GasStation> = emptyList(),
        val smartGasStation: GasStation? = null,
        val geofences: List<Geofence>? = null,
        val allstateData: RoadsideCardData? = null,
        val sosContacts: List<SosContact>? = null,
        val serviceSchedule: ServiceSchedule? = null,
        val smartGasStationRecommendation: GasStation? = null
    )
}
