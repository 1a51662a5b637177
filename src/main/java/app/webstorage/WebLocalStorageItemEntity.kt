/*
 * Maps one stored key/value pair to a table row; key is unique, and lastUseTime is what the expiry
 * purge compares.
 */
package app.webstorage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 映射到数据库的一行数据
 *
 * @param lastUseTime 上次使用的时间
 */
@Entity(tableName = "web_local_storage", indices = [Index(unique = true, value = ["key"])])
data class WebLocalStorageItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "key") val key: String,
    @ColumnInfo(name = "value") val value: String?,
    @ColumnInfo(name = "last_use_time") val lastUseTime: Long
) {

    /**
     *
     * @param lastUseTime 新的上次使用时间
     * @return 返回修改上次使用时间后的新实体
     */
    fun withLastUseTime( lastUseTime: Long): WebLocalStorageItemEntity {
        // Copies id, key and value unchanged, so a REPLACE insert of the result overwrites the
        // same row rather than adding one.
        return WebLocalStorageItemEntity(id, key, value, lastUseTime)
    }
}
