/*
 * Decides whether permissions count as granted by combining the system grant with a per-scene
 * record kept by UsageRecorder, and requests missing ones through a separate handler activity.
 * requestPermissions first asks isGranted for every permission and, if all pass, runs the action
 * at once. Otherwise it registers the action in PendingCallbacks under a token and starts
 * ResultHandlerActivity with that token, and the handler's result is routed back to the action.
 * The mutable enabled flag and PendingCallbacks.current are shared across calls and decide the
 * scene check and the duplicate-request filter.
 */
package app.permission.request

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.permission.request2.PendingCallbacks
import app.permission.request2.SceneOrderComparator
import app.permission.scene.GroupResultListener
import app.permission.scene.ResultCallback
import app.privacy.log.PrivacyLogger
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.resulthandler.RequestPermissionsObserver
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

/**
 * 权限请求帮助类，提供了一些通用的权限请求相关的帮助方法
 */
object PermissionHelper {
    internal val logger = PrivacyLogger.create("Permission")

    /**
     * 场景授权校验开关，默认开启；关闭后不再校验场景内的授权记录
     */
    @Volatile
    var enabled: Boolean = true

    /**
     * 判断某个场景下的权限是否已授权（系统已授权且场景内已授权）
     */
    fun isGranted(context: Context, usageSceneId: String, permission: String): Boolean {
        // The system check runs first, so the scene cache is read only when the system has already
        // granted the permission.
        return isSystemPermissionGranted(context, permission) && isGrantCachedForScene(usageSceneId, permission)
    }

    /**
     * 批量判断某个场景下的权限是否已授权
     */
    fun isGranted(context: Context, usageSceneId: String, permissions: Array<String>): Map<String, Boolean> {
        // Repeated permissions in the array collapse into one map key; their values match, so
        // nothing is lost.
        return permissions.map { it to isGranted(context, usageSceneId, it) }.toMap()
    }

    /**
     * 通过授权状态缓存判断该场景下的权限是否已授权
     */
    fun isGrantCachedForScene(usageSceneId: String, permission: String): Boolean {
        // The scene cache is consulted only when the recorder is initialized, the scene is not the
        // default one and checking is enabled; in any other case the scene part counts as granted.
        if (UsageRecorder.initialized.get() && usageSceneId != UsageScene.defaultSceneId && enabled) {
            // A permission or scene with no record yields false, so an unknown scene is treated as
            // not granted.
            return UsageRecorder.sceneRecords[permission]?.get(usageSceneId)?.third ?: false
        }
        return true
    }

    /**
     * 判断某个权限是否已授权（系统级别的授权）
     */
    fun isSystemPermissionGranted(context: Context, permission: String): Boolean {
        val nativeIsGranted = checkSystemPermission(context, permission)
        return when (permission) {
            // Location permissions also need location services on: fine location granted with
            // location switched off gives false.
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION -> nativeIsGranted && isLocationEnabled(context)
            else -> nativeIsGranted
        }
    }

    fun checkSystemPermission(context: Context, permission: String): Boolean {
        // The overlay permission cannot be read through checkSelfPermission, so it is checked with
        // Settings.canDrawOverlays instead.
        return if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
            hasOverlayPermission(context)
        } else {
            try {
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            } catch (e: Throwable) {
                logger.error("checkSystemPermissionNoEffect error, permission=$permission", e)
                // A failing check counts as granted rather than blocking the caller.
                true
            }

        }
    }

    fun isLocationEnabled(context: Context): Boolean {
        // Stays false when the service is missing or the lookup throws, so location is treated as
        // off.
        var result = false
        try {
            val locationManager =
                context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (locationManager != null) {
                result = locationManager.isLocationEnabled
            }
        } catch (e: Throwable) {
            logger.error("#isLocationEnabled error", e)
        }
        return result
    }

    /**
     * 是否有悬浮窗权限
     */
    fun hasOverlayPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context.applicationContext)
    }

    fun launchAppSettings(context: Context) {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Starting an activity from a non-Activity context requires a new task, which this flag
        // provides.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Throwable) {
            logger.error("#launchAppSettings error", e)
        }
    }

    /**
     * 启动悬浮窗管理页
     */
    fun launchOverlaySettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: Throwable) {
            logger.error("#launchDrawOverlaysManager error", e)
            // 无法打开悬浮窗管理页时，改为打开应用详情页
            launchAppSettings(activity)
        }
    }

    fun getPermissionLabel(context: Context, permission: String): String {
        // An empty string means no label was found, for example when the permission is unknown and
        // getPermissionInfo throws.
        val packageManager = context.applicationContext.packageManager ?: return ""
        return try {
            val label =
                packageManager.getPermissionInfo(permission, 0)?.
                    loadLabel(packageManager)?.toString()
            label ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * 将权限按照权限组名称进行分组，权限组名称为空时，该权限单独成组
     */
    fun groupByGroupName(details: Array<PermissionDetail>?): Array<MutableList<PermissionDetail>> {
        // Insertion order keeps groups in first-seen order: A(group X), B(no group), C(group X)
        // gives [[A, C], [B]]. An ungrouped permission is keyed by its permission name, so a
        // repeated one replaces the earlier list.
        val resultMap = linkedMapOf<String?, MutableList<PermissionDetail>>()
        details?.forEach { detail ->
            if (detail.groupName.isNullOrEmpty()) {
                resultMap[detail.permission] = mutableListOf(detail)
            } else {
                resultMap.getOrPut(detail.groupName) { arrayListOf() }.add(detail)
            }
        }
        return resultMap.values.toTypedArray()
    }

    fun requestPermissions(activity: FragmentActivity, params: PermissionRequest2, callback: ResultCallback<Boolean>) {
        requestPermissions(activity, params, object : GroupResultListener {
            override fun onGroupResult(status: Array<PermissionResult>) {
                // Both flags must be true for each entry; an empty status array yields true.
                val isAllGranted = status.all {
                    it.systemGranted && it.sceneGranted
                }
                callback.onResult(isAllGranted)
            }
        })
    }

    /**
     * 请求权限，该函数可以发起任意权限的请求，使用者需要自行判断权限是否满足使用条件
     */
    internal fun requestPermissions(activity: FragmentActivity, params: PermissionRequest2, callback: GroupResultListener) {
        val permissions = params.getPermissions()
        // No permissions means an immediate callback with an empty result, and no UI is shown.
        if (permissions.isNullOrEmpty()) {
            callback.onGroupResult(arrayOf())
            return
        }
        val usageScene = params.getUsageScene()
        val details = params.getPermissions()
        // The same action serves both paths, whether it runs directly or later from the
        // pending-callback map.
        val action = RequestPermissionsAction(params, callback, activity)
        val usageSceneId = usageScene.sceneId
        val permissionIds = details.map { it.permission }.toTypedArray()
        // 全部已授权时直接回调
        val isAllGranted = isGranted(activity, usageSceneId, permissionIds).all { it.value }
        if (isAllGranted) {
            action.invoke()
        } else {
            // Sorting makes the tag independent of input order, e.g.
            // "MainActivity#scene1#CAMERA#RECORD_AUDIO" for either order of the two permissions.
            val requestTag = "${activity.javaClass.canonicalName}#${usageScene.sceneId}#" +
                details.sortedWith(SceneOrderComparator<PermissionItem>()).map { it.permission }.joinToString("#")
            // 400ms 内重复发起的相同请求直接忽略
            if (requestTag == PendingCallbacks.current?.tag
                && (System.currentTimeMillis() - PendingCallbacks.current!!.timestamp) < 400) {
                // A matching request inside 400ms returns without ever calling its callback.
                PendingCallbacks.logger.info("#requestPermissions ignore requestFeature=$requestTag")
                return
            }
            // The token keys the pending action and is also passed to both the lifecycle observer
            // and the intent, which links the handler activity back to this action.
            val handleToken = SystemClock.elapsedRealtime()
            // Recording the new entry as current lets the next call compare its tag against this
            // one.
            PendingCallbacks.current = PendingCallbacks.Entry().apply {
                id = handleToken
                tag = requestTag
            }
            PendingCallbacks.callbacks.put(handleToken, action)
            activity.lifecycle.addObserver(RequestPermissionsObserver(activity, handleToken))
            val intent = Intent(activity, ResultHandlerActivity::class.java).apply {
                putExtra("handleToken", handleToken)
                putExtra("scene", usageScene)
                putExtra("permission", details.map { it.resolveDetail() }.toTypedArray())
            }
            activity.startActivity(intent)
            // Both animations are set to 0, so the handler activity opens without a visible
            // transition.
            activity.overridePendingTransition(0, 0)
            PendingCallbacks.logger.info("#requestPermissions token=$handleToken ${details.joinToString("")}")
        }
    }
}
