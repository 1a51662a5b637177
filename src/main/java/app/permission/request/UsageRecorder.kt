/*
 * Keeps an in-memory record of which permissions were granted or denied in which usage scenes,
 * mirrored to a Room database. init seeds permission details from PermissionRegistry, opens the
 * database and replays the stored rows through putUsageScene. insertOrUpdate changes memory on the
 * caller's thread and then persists on an IO coroutine, so memory can run ahead of the database.
 */
package app.permission.request

import android.content.Context
import app.shared.module.privacy.permission.PermissionRegistry
import app.permission.scene.DatabaseHolder
import app.permission.scene.ScenePermission
import app.privacy.log.PrivacyLogger
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 使用记录器
 */
internal object UsageRecorder {
    /**
     * Built on the first getLogger call with the tag "UsageScene".
     */
    private val loggerLazy by lazy {
        PrivacyLogger.create("UsageScene")
    }
    /**
     * Set to true at the end of init even when loading rows failed, so true means init ran, not
     * that every record loaded.
     */
    val initialized = AtomicBoolean(false)

    // region 懒加载属性
    private val permissionDetails = mutableMapOf<String, PermissionDetail>()

    private val usageScenes = run {
        // Outer key is the permission string and the inner key is the scene id. A new record for
        // the same permission and scene replaces the old one.
        mutableMapOf<String, MutableMap<String, Triple<UsageScene, PermissionItem, Boolean>>>()
    }

    // region 公共方法
    /**
     * 获取日志记录器
     */
    fun getLogger(): PrivacyLogger = loggerLazy

    /**
     * Returns the same mutable map as getUsageScenes, not a copy.
     */
    val sceneRecords get() = usageScenes

    /**
     * 打开场景授权数据库，把已保存的记录读入内存后标记为已初始化。
     */
    fun init(context: Context) {
        // Registry entries overwrite existing entries with the same key, so calling init again
        // refreshes rather than duplicates them.
        getPermissionDetails().putAll(PermissionRegistry.permissionMap())
        // Must run before getDatabase, which reads a lateinit field.
        DatabaseHolder.init(context)
        try {
            // Loading runs synchronously on the calling thread.
            DatabaseHolder.getDatabase().sceneDao().getAll().forEach {
                val scene = UsageScene(it.sceneId, it.sceneName)
                putUsageScene(scene, PermissionItem(it.permission, it.description), it.granted)
            }
        } catch (e: Throwable) {
            // One failure stops the loop; rows already put stay in memory.
            getLogger().error("load scenes error", e)
        }
        initialized.set(true)
    }

    /**
     * 清除全部场景授权记录（内存与数据库）。
     */
    fun deleteAllScenes() {
        // Memory is emptied at once while the database deletion runs later on IO, so readers may
        // see an empty map before the rows are gone.
        getUsageScenes().clear()
        GlobalScope.launch(Dispatchers.IO) {
            DeleteAllScenesLambda().invoke()
        }
    }

    /**
     * 获取权限详情映射表（懒加载）
     */
    fun getPermissionDetails() = permissionDetails

    /**
     * 获取指定权限的详情
     */
    fun getPermissionDetail(permission: String): PermissionDetail? {
        return getPermissionDetails()[permission]
    }

    /**
     * 获取场景使用记录映射表
     */
    fun getUsageScenes() = usageScenes

    /**
     * 添加场景使用记录
     */
    fun putUsageScene(
        scene: UsageScene,
        permissionBasic: PermissionItem,
        granted: Boolean
    ) {
        // Creates the inner map on the first record for a permission; e.g. CAMERA in scene A then
        // scene B gives CAMERA→{A, B}.
        val sceneRecords = getUsageScenes().getOrPut(permissionBasic.permission) { mutableMapOf() }
        sceneRecords[scene.sceneId] = Triple(scene, permissionBasic, granted)
    }

    /**
     * 插入或更新使用记录
     */
    fun insertOrUpdate(
        scene: UsageScene,
        permissionBasic: PermissionItem,
        granted: Boolean
    ) {
        getLogger().info("#insertOrUpdate $scene $permissionBasic granted=$granted")

        // 跳过无效的场景
        if (scene.sceneName == UsageScene.HOME.sceneName
            || scene.className == UsageScene.HOME.className
            || scene.sceneName.isEmpty()
            || scene.className.isEmpty()
        ) {
            // A scene matching HOME by name or by class, or with an empty name or class, is
            // neither stored nor persisted; e.g. a scene with an empty className returns here.
            getLogger().info("#insertOrUpdate ignore $scene $permissionBasic granted=$granted")
            return
        }

        // Memory is updated before the write is launched, so it keeps this record even if the
        // database write fails.
        putUsageScene(scene, permissionBasic, granted)

        // 在 IO 线程写入数据库
        GlobalScope.launch(Dispatchers.IO) {
            try {
                DatabaseHolder.getDatabase().sceneDao().insertAll(
                    ScenePermission(
                        permission = permissionBasic.permission,
                        sceneId = scene.sceneId,
                        sceneName = scene.sceneName,
                        description = permissionBasic.description,
                        granted = granted,
                        updateTime = System.currentTimeMillis()
                    )
                )
            } catch (e: Throwable) {
                // Failures are only logged; the in-memory entry is not rolled back.
                getLogger().error("insertOrUpdateScene error", e)
            }
        }
    }
}
