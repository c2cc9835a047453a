/*
 * Background loader that returns all trips for one vehicle, newest first. It queries the content
 * provider through a ProviderCompartment obtained from the Koin default scope on the app.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context

import io.moj.java.sdk.model.Trip
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.io.db.Order

import nl.qbusict.cupboard.ProviderCompartment

import org.koin.android.ext.android.defaultScope

class TripsLoader(context: Context, private val vehicleId: String) : AbstractLoader<List<Trip>>(
        context = context,
        uris = arrayOf(ContentUri.forEntity(Trip::class.java))
) {

    companion object {

        @Suppress("unused")
        private val TAG: String = TripsLoader::class.java.simpleName

        /**
         * The single ? placeholder is bound to vehicleId as the selection argument in
         * loadInBackground.
         */
        private const val SELECTION = "VehicleId = ?"

        /**
         * Descending on EndTimestamp, so the most recently ended trip comes first in the list.
         */
        private val ORDER_BY = Order.descending("EndTimestamp")
    }

    override fun loadInBackground(): List<Trip> {
        return context.app.defaultScope.get<ProviderCompartment>()
                .query(ContentUri.forEntity(Trip::class.java), Trip::class.java)
                .withSelection(SELECTION, vehicleId)
                .orderBy(ORDER_BY)
                .list()
    }
}
