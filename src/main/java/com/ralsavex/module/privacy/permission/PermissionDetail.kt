package com.ralsavex.module.privacy.permission

import android.os.Parcel
import android.os.Parcelable
import app.permission.request.PermissionItem

/**
 * 权限详情：标题、权限、展示名称、用途描述；[groupName] 相同的权限在提示中合为一组。
 */
class PermissionDetail @JvmOverloads constructor(
    val title: String,
    permission: String,
    val label: String,
    description: String,
    val extra: String? = null,
    val groupName: String? = null
) : PermissionItem(permission, description), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(permission)
        dest.writeString(label)
        dest.writeString(description)
        dest.writeString(extra)
        dest.writeString(groupName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PermissionDetail> {
            override fun createFromParcel(source: Parcel): PermissionDetail = PermissionDetail(
                source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
                source.readString() ?: "", source.readString(), source.readString()
            )

            override fun newArray(size: Int): Array<PermissionDetail?> = arrayOfNulls(size)
        }
    }
}
