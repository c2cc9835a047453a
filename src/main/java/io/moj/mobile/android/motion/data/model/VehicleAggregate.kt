/*
 * Stores one Aggregate reading together with the vehicle, measure and optional scope it belongs
 * to, so it can act as a MojioObject. The full constructor copies the statistics from data and
 * composes the id from the vehicle id, measure, date and scope. The companion holds field-name
 * strings.
 */
package io.moj.mobile.android.motion.data.model

import io.moj.java.sdk.model.MojioObject
import io.moj.java.sdk.model.values.Aggregate

class VehicleAggregate : Aggregate, MojioObject {
    var vehicleId : String? = null
    var measure : String? = null
    var scope : String? = null
    private var Id : String? = null

    constructor(): super()

    constructor(vehicleId: String, measure: String, scope: String?, data: Aggregate): super() {
        this.vehicleId = vehicleId
        this.measure = measure
        this.scope = scope

        setAverage(data.average)
        // date must be set before the id is built below, because the id embeds it.
        date = data.date
        endDate = data.endDate
        min = data.min
        max = data.max
        units = data.units
        count = data.count
        total = data.total
        tripCount = data.tripCount

        // A null scope adds nothing. For example, vehicle v1 and measure Speed with a null scope
        // give "v1:Speed:<date>", while scope Trip gives "v1:Speed:<date>:Trip".
        val scopeStr = if (scope == null) "" else ":$scope"

        Id = "${this.vehicleId}:${this.measure}:${this.date}$scopeStr"
    }

    override fun getId() : String? = Id

    fun setId(id : String) {
        this.Id = id
    }

    override fun toString(): String {
        return "VehicleAggregate{" +
                "Id='" + Id + '\'' +
                ", VehicleId='" + vehicleId + '\'' +
                ", Measure='" + measure + '\'' +
                ", Scope='" + scope + '\'' +
                "} " + super.toString()
    }

    companion object {
        val VEHICLE_ID = "VehicleId"
        val MEASURE = "Measure"
        val DATE = "Date"
        val SCOPE = "Scope"
    }
}
