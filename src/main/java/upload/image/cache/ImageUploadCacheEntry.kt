/*
 * A Room row storing an uploaded image's url, together with hashes and sizes for both the uploaded
 * image and its original, keyed by a unique cache key. Each row records a create time, and the DAO
 * purges rows by that time. isValid lets callers reject rows missing a url or hash.
 */
package upload.image.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.service.StringUtil
import app.service.ServiceLocator

/**
 * The unique index on cache_key means that an insertAll with OnConflictStrategy.REPLACE drops any
 * older row holding the same key before it stores the new one, so each key maps to at most one
 * row.
 */
@Entity(tableName = "image_upload_local_cache", indices = [Index("cache_key", unique = true)])
data class ImageUploadCacheEntry(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo("cache_key") val cacheKey: String,
    @ColumnInfo("url") val url: String,
    @ColumnInfo("md5") val md5: String,
    @ColumnInfo("phash") val phash: String,
    @ColumnInfo("width") val width: Int,
    @ColumnInfo("height") val height: Int,
    @ColumnInfo("origin_md5") val originMd5: String,
    @ColumnInfo("origin_phash") val originPHash: String,
    @ColumnInfo("originWidth") val originWidth: Int,
    @ColumnInfo("originHeight") val originHeight: Int,
    @ColumnInfo("create_time") val createTime: Long
) {
    /**
     * Returns true only when url, md5, phash, originMd5 and originPHash all pass
     * StringUtil.isEmpty(value, true) as not empty. cacheKey, the four sizes and createTime are
     * not checked.
     */
    fun isValid(): Boolean {
        return !(ServiceLocator.stringUtil as StringUtil).isEmpty(url, true) && !(ServiceLocator.stringUtil as StringUtil).isEmpty(md5, true) && !(ServiceLocator.stringUtil as StringUtil).isEmpty(phash, true) && !(ServiceLocator.stringUtil as StringUtil).isEmpty(originMd5, true) && !(ServiceLocator.stringUtil as StringUtil).isEmpty(originPHash, true)
    }

    override fun toString(): String {
        return "id=" + id + ", cacheKey='" + cacheKey + '\'' + ", url='" + url + '\'' + ", md5='" + md5 + '\'' + ", phash='" + phash + '\'' + ", width=" + width + ", height=" + height + ", originMd5=" + originMd5 + ", originPHash=" + originPHash + ", createTime='" + createTime + '\'' + ", originWidth=" + originWidth + ", originHeight=" + originHeight
    }
}
