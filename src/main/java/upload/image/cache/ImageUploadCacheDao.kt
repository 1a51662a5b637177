/*
 * Room access to the image_upload_local_cache table: a single-row lookup by cache key, an insert
 * that replaces conflicting rows, and age-based purging.
 */
package upload.image.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ImageUploadCacheDao {

    @Query("SELECT * FROM image_upload_local_cache WHERE cache_key = :cacheKey limit 1")
    fun findByCacheKey(cacheKey: String): ImageUploadCacheEntry?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg cache: ImageUploadCacheEntry)

    /**
     * The comparison is strict, so a row whose create_time equals minCreateTime is kept.
     */
    @Query("DELETE FROM image_upload_local_cache where create_time < :minCreateTime")
    fun deleteCreatedBefore(minCreateTime: Long)
}
