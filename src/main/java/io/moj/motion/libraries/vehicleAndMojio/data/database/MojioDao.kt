/*
 * Gives Room access to the mojio table: reads are flows that Room re-emits when the table changes,
 * and writes are plain blocking calls. replaceAll is the only hand-written method; it joins the
 * generated clear and insert into a full overwrite.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.MojioDB
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MojioDao {
    @Query("DELETE FROM mojioTable")
    abstract fun clear()

    @Query("SELECT * FROM mojioTable")
    abstract fun getAll(): Flow<List<MojioDB>?>

    @Query("SELECT * FROM mojioTable WHERE mojioId == :id")
    abstract fun getById(id: String): Flow<MojioDB?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addOrUpdate(mojios: List<MojioDB>)

    /**
     * Clearing first removes rows missing from the new list; with REPLACE, a repeated mojioId
     * keeps the later entry, and an empty list leaves the table empty.
     */
    open fun replaceAll(mojios: List<MojioDB>) {
        clear()
        addOrUpdate(mojios)
    }
}
