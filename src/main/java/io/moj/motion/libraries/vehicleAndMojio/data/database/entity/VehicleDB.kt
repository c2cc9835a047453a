/*
 * Room entity for the vehicle table, keyed by vehicle id. It holds the whole Vehicle model in one
 * column plus a nullable mojio id, and VehicleTypeConverter matches that column's type.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import io.moj.java.sdk.model.Vehicle

private const val TABLE_NAME = "vehicleTable"

@Entity(
    tableName = TABLE_NAME, indices = [Index(
        value = ["vehicleId"],
        unique = true
    )]
)
data class VehicleDB(
    @PrimaryKey @ColumnInfo(name = "vehicleId") val vehicleId: String,
    @ColumnInfo(name = "mojioId") val mojioId: String?,
    @ColumnInfo(name = "vehicle") val vehicle: Vehicle
)
