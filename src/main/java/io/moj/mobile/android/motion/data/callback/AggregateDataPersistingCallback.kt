/*
 * Turns a list of Aggregate results into VehicleAggregate records tagged with the vehicle id,
 * measure and scope key given at construction, as the transform step of DataCallback.
 */
package io.moj.mobile.android.motion.data.callback

import android.content.Context
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.values.Aggregate
import io.moj.mobile.android.motion.data.model.VehicleAggregate
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.CarStatusBatteryDetailFragment

class AggregateDataPersistingCallback internal constructor(private val vehicleId: String,
                                                           private val measure: String,
                                                           private val scope: CarStatusBatteryDetailFragment.Scope,
                                                           context: Context,
                                                           callback: LoggingCallback<ListResponse<Aggregate>>?)
    : DataCallback<ListResponse<Aggregate>, ListResponse<VehicleAggregate>>(context, callback) {

    override fun onTransform(data: ListResponse<Aggregate>?): ListResponse<VehicleAggregate> {
        val response = ListResponse<VehicleAggregate>()
        // A null response, null data or an empty list yields a response whose data is never set.
        // For example, three aggregates for vehicle "v1" become three VehicleAggregate entries,
        // each carrying "v1", the same measure and scope.key.
        if (data != null && data.data != null && !data.data.isEmpty()) {
            val list = ArrayList<VehicleAggregate>(data.data.size)
            for (aggregate in data.data) {
                list.add(VehicleAggregate(vehicleId, measure, scope.key, aggregate))
            }
            response.data = list
        }

        return response
    }
}
