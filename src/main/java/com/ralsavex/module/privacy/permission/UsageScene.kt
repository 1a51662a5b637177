package com.ralsavex.module.privacy.permission

import android.os.Parcel
import android.os.Parcelable

/**
 * 权限的使用场景：场景 id 与展示名称；授权记录按场景 id 区分。
 */
class UsageScene @JvmOverloads constructor(
    val id: String,
    val sceneName: String,
    val className: String = id
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(sceneName)
        dest.writeString(className)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean =
        other is UsageScene && other.id == id && other.sceneName == sceneName && other.className == className

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "sceneId='$id' sceneName='$sceneName' className='$className'"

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
                UsageScene(source.readString() ?: "", source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int): Array<UsageScene?> = arrayOfNulls(size)
        }
    }
}
