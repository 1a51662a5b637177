package com.ralsavex.module.privacy.permission

import android.os.Parcel
import android.os.Parcelable

/**
 * 权限的使用场景：场景 id 与展示名称；授权记录按场景 id 区分。
 */
data class UsageScene(@JvmField val sceneId: String, @JvmField val sceneName: String) : Parcelable {

    /** The scene's id as the usage records store it. */
    val className: String get() = sceneId

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sceneId)
        dest.writeString(sceneName)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val defaultSceneId = "default"

        @JvmField
        val DEFAULT = UsageScene(defaultSceneId, "默认场景")

        @JvmField
        val HOME = UsageScene("home", "首页")

        @JvmField
        val EMPTY = UsageScene("", "")

        @JvmField
        val WEB_PERMISSION = UsageScene("webPermission", "网页权限申请")

        @JvmField
        val CREATOR = object : Parcelable.Creator<UsageScene> {
            override fun createFromParcel(source: Parcel): UsageScene =
                UsageScene(source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int): Array<UsageScene?> = arrayOfNulls(size)
        }
    }
}
