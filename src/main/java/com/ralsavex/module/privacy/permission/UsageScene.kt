package com.ralsavex.module.privacy.permission

import java.io.Serializable

/**
 * The scene (page or feature) a permission is asked for; grants are remembered per scene.
 * [className] is the scene's id as the usage records store it.
 */
data class UsageScene(@JvmField val sceneId: String, @JvmField val sceneName: String) : Serializable {

    val className: String get() = sceneId

    companion object {
        const val defaultSceneId = "default"

        @JvmField
        val DEFAULT = UsageScene(defaultSceneId, "default")

        @JvmField
        val EMPTY = UsageScene("", "")

        @JvmField
        val HOME = UsageScene("home", "home")

        @JvmField
        val WEB_PERMISSION = UsageScene("webPermission", "webPermission")
    }
}
