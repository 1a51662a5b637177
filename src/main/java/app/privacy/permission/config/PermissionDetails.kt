/*
 * Holds shared permission details and usage scenes as static fields for Java callers. storage is
 * looked up from the registry by its Android permission name when the object first loads.
 */
package app.privacy.permission.config

import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene
import app.shared.module.privacy.permission.PermissionRegistry

/**
 * 常用的权限详情与使用场景。
 */
object PermissionDetails {
    @JvmField
    val storage: PermissionDetail = PermissionRegistry.getPermissionDetail("android.permission.READ_EXTERNAL_STORAGE")

    @JvmField
    val realPersonAuth = UsageScene("realPersonAuth", "实人认证")

    object PermissionGroup {
        @JvmField
        val DEFAULT: UsageScene = UsageScene.DEFAULT

        // The same object as DEFAULT, under a second name.
        @JvmField
        val defaultScene: UsageScene = UsageScene.DEFAULT

        @JvmField
        val FACE_VERIFY = UsageScene("faceVerify", "人脸核身")

        @JvmField
        val SDCARD = UsageScene("sdcard", "存储")
    }

    object PermissionTextKeys {
        @JvmField
        val cameraTextKey = "相机"
    }

    object PermissionSceneConfig {
        object PermissionTextKeys {
            /**
             * The same text as PermissionTextKeys.cameraTextKey.
             */
            const val FACE_VERIFY_TITLE = "相机"
        }
    }
}
