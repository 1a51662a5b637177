/*
 * Defines a Room database at schema version 1 whose one table stores ImageUploadCacheEntry rows,
 * reached only through the ImageUploadCacheDao it returns; Room builds the concrete class.
 */
package com.ralsavex.module.media.upload.image.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.meituan.robust.ChangeQuickRedirect

import upload.image.cache.ImageUploadCacheDao
import upload.image.cache.ImageUploadCacheEntry

@Database(entities = [ImageUploadCacheEntry::class], version = 1)
abstract class ImageUploadLocalCacheDatabase : RoomDatabase() {

    abstract fun getCacheDao(): ImageUploadCacheDao

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
