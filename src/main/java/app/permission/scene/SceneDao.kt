/*
 * Room access to the scenes table: read all rows, delete all of them, or insert rows.
 */
package app.permission.scene

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SceneDao {
    @Query("SELECT * FROM scenes")
    fun getAll(): List<ScenePermission>

    @Query("DELETE FROM scenes")
    fun deleteAll()

    /**
     * A row with an existing permission and scene_id pair overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg permissions: ScenePermission)
}
