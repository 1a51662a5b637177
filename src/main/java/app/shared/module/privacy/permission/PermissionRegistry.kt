/*
 * Keeps the system permissions the app asks for, each with display texts and a group key, and
 * looks them up by Android permission name. The lookup map is built from the list on first access
 * and reused after that.
 */
package app.shared.module.privacy.permission

import android.Manifest
import com.ralsavex.module.privacy.permission.PermissionDetail

/**
 * 应用申请的系统权限清单：每个权限的标题、名称、用途与分组。
 */
object PermissionRegistry {

    /**
     * Some permissions come in pairs that share a group key: read and write storage, fine and
     * coarse location, and the two calendar permissions. The overlay permission has no group key.
     */
    private val details = listOf(
        PermissionDetail("相机权限", Manifest.permission.CAMERA, "相机", "用于拍摄照片、视频及实人认证", null, "camera"),
        PermissionDetail("存储权限", Manifest.permission.READ_EXTERNAL_STORAGE, "存储", "用于选择、上传设备中的照片、视频", null, "storage"),
        PermissionDetail("存储权限", Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", "用于保存图片到相册", null, "storage"),
        PermissionDetail("麦克风权限", Manifest.permission.RECORD_AUDIO, "麦克风", "用于录制语音", null, "microphone"),
        PermissionDetail("位置权限", Manifest.permission.ACCESS_FINE_LOCATION, "位置", "用于获取所在城市与附近门店", null, "location"),
        PermissionDetail("位置权限", Manifest.permission.ACCESS_COARSE_LOCATION, "位置", "用于获取所在城市与附近门店", null, "location"),
        PermissionDetail("日历权限", Manifest.permission.WRITE_CALENDAR, "日历", "用于添加活动提醒", null, "calendar"),
        PermissionDetail("日历权限", Manifest.permission.READ_CALENDAR, "日历", "用于添加活动提醒", null, "calendar"),
        PermissionDetail("悬浮窗权限", Manifest.permission.SYSTEM_ALERT_WINDOW, "悬浮窗", "用于显示悬浮窗口", null, null)
    )

    /**
     * LinkedHashMap keeps the list's order. A repeated permission name would keep its first
     * position but hold its last detail.
     */
    private val map by lazy { LinkedHashMap<String, PermissionDetail>().apply { details.forEach { put(it.permission, it) } } }

    fun permissionMap(): Map<String, PermissionDetail> = map

    /**
     * 未登记的权限返回只带权限名的详情。
     */
    fun getPermissionDetail(permission: String): PermissionDetail =
        map[permission] ?: PermissionDetail("", permission, "", "")
}
