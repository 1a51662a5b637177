package com.ralsavex.module.privacy.permission.common

import androidx.room.Database
import androidx.room.RoomDatabase
import app.permission.scene.SceneDao
import app.permission.scene.ScenePermission

/**
 * 场景授权记录数据库（表 scenes）。
 */
@Database(entities = [ScenePermission::class], version = 1, exportSchema = false)
abstract class PrivacyDatabase : RoomDatabase() {
    abstract fun sceneDao(): SceneDao
}
