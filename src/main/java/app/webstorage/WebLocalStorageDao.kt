/*
 * Room queries on the web_local_storage table, which is looked up by its unique key column; writes
 * go through insert.
 */
package app.webstorage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * storage对应的Dao，处理对storage数据库的操作
 *
 */
@Dao
interface WebLocalStorageDao {

    @Query("SELECT * FROM web_local_storage WHERE `key` = :key limit 1")
    fun findByKey( key: String): WebLocalStorageItemEntity?

    @Query("DELETE FROM web_local_storage where `key` = :key")
    fun deleteByKey( key: String)

    @Query("DELETE FROM web_local_storage where last_use_time < :expiredTime")
    fun deleteExpired( expiredTime: Long)

    @Query("DELETE FROM web_local_storage")
    fun deleteAll()

    /**
     * With REPLACE, inserting an entity whose key or id already exists removes the conflicting row
     * and stores the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert( vararg entities: WebLocalStorageItemEntity)
}
