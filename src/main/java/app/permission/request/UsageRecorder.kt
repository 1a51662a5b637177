package app.permission.request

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
    private val loggerLazy by lazy {
        PrivacyLogger.create("UsageScene")
    }
    private val initialized = AtomicBoolean(false)

    // region 懒加载属性
    private val permissionDetails by lazy {
        mutableMapOf<String, PermissionDetail>()
    }

    private val usageScenes by lazy {
        // Outer key is the permission string and the inner key is the scene name. A new record for
        // the same permission and scene replaces the old one.
        mutableMapOf<String, MutableMap<String, Triple<UsageScene, PermissionItem, Boolean>>>()
    }

    // region 公共方法
    /**
     * 获取日志记录器
     */
    fun getLogger(): PrivacyLogger = loggerLazy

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
        // The inner map is created the first time a permission is seen.
        val sceneRecords = getUsageScenes().getOrPut(permissionBasic.permission) { mutableMapOf() }
        sceneRecords[scene.sceneName] = Triple(scene, permissionBasic, granted)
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
            // The HOME scene, or a scene with an empty name or class name, is only logged. It
            // reaches neither the in-memory map nor the database.
            getLogger().info("#insertOrUpdate ignore $scene $permissionBasic granted=$granted")
            return
        }

        // The in-memory map is updated at once, so readers see the record even before the database
        // write runs, or if that write fails.
        putUsageScene(scene, permissionBasic, granted)

        // 在 IO 线程写入数据库
        GlobalScope.launch(Dispatchers.IO) {
            // Any failure is caught and logged so it never escapes the coroutine. This includes a
            // database that has not been assigned yet. The timestamp is taken when the IO task
            // runs.
            try {
                DatabaseHolder.getDatabase().scenePermissionDao().insertOrUpdate(
                    ScenePermission(
                        permission = permissionBasic.permission,
                        sceneName = scene.sceneName,
                        className = scene.className,
                        message = permissionBasic.description,
                        granted = granted,
                        timestamp = System.currentTimeMillis()
                    )
                )
            } catch (e: Throwable) {
                getLogger().error("insertOrUpdateScene error", e)
            }
        }
    }
}
