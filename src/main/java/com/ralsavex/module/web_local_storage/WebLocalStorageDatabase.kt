/*
 * Room database holding one entity table of web local storage items, reached through its single
 * DAO accessor.
 */
package com.ralsavex.module.web_local_storage

import androidx.room.Database
import androidx.room.RoomDatabase
import app.webstorage.WebLocalStorageDao
import app.webstorage.WebLocalStorageItemEntity

@Database(entities = [WebLocalStorageItemEntity::class], version = 1)
abstract class WebLocalStorageDatabase : RoomDatabase() {
    abstract fun webLocalStorageDao(): WebLocalStorageDao
}
