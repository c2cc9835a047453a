/*
 * Room entity for the mojio table, keyed by mojio id. It keeps the whole Mojio model in one column
 * next to its nullable vehicle id, so that column needs a type converter such as
 * MojioTypeConverter.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import io.moj.java.sdk.model.Mojio

private const val TABLE_NAME = "mojioTable"

@Entity(
    tableName = TABLE_NAME, indices = [Index(
        value = ["mojioId"],
        unique = true
    )]
)

data class MojioDB(
    @PrimaryKey
    @ColumnInfo(name = "mojioId") val mojioId: String,
    @ColumnInfo(name = "vehicleId") val vehicleId: String?,
    @ColumnInfo(name = "mojio") val mojio: Mojio
)
