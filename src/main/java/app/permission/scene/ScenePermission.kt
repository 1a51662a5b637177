/*
 * Room entity for one row of the scenes table, pairing a permission with a scene, its name,
 * description, granted flag and update time.
 */
package app.permission.scene

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets one permission appear in many scenes, but only once per scene.
 */
@Entity(tableName = "scenes", primaryKeys = ["permission", "scene_id"])
data class ScenePermission(
    @ColumnInfo(name = "permission")
    val permission: String,
    @ColumnInfo(name = "scene_id")
    val sceneId: String,
    @ColumnInfo(name = "scene_name")
    val sceneName: String,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "granted")
    val granted: Boolean,
    @ColumnInfo(name = "update_time")
    val updateTime: Long,
) {
    override fun toString(): String =
        "permission='$permission' sceneId='$sceneId' sceneName='$sceneName' description='$description' granted=$granted updateTime=$updateTime"
}
