/*
 * Gives Room access to the vehicle table. It has flows for all rows or one vehicle id, suspend
 * deletes, and an insert that overwrites rows with the same vehicle id. replaceAll builds a full
 * overwrite by clearing before it inserts.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.VehicleDB
import kotlinx.coroutines.flow.Flow

@Dao
abstract class VehicleDao {
    @Query("DELETE FROM vehicleTable")
    abstract suspend fun clear()

    @Query("SELECT * FROM vehicleTable")
    abstract fun getAll(): Flow<List<VehicleDB>?>

    @Query("SELECT * FROM vehicleTable WHERE vehicleId == :id")
    abstract fun getById(id: String): Flow<VehicleDB?>

    /**
     * Deleting an id that has no row changes nothing.
     */
    @Query("DELETE  FROM vehicleTable WHERE vehicleId == :id")
    abstract suspend fun removeVehicle(id: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addOrUpdate(vehicles: List<VehicleDB>)

    /**
     * Order matters, since clearing after the insert would wipe the new rows; an empty list leaves
     * the table empty.
     */
    open suspend fun replaceAll(vehicles: List<VehicleDB>) {
        clear()
        addOrUpdate(vehicles)
    }
}
