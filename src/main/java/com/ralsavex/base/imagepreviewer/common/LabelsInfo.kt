/*
 * Holds an image URL and a list of description strings and carries them through a Parcel.
 * writeToParcel writes the URL and then the list, and the Parcel constructor reads them back in
 * that same order. CREATOR uses that constructor to restore instances.
 */
package com.ralsavex.base.imagepreviewer.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 标签信息
 */
@Keep
class LabelsInfo(): Parcelable {

    // 图片url
    var imageUrl: String? = null

    // 属性描述列表
    var descList: List<String>? = null

    constructor(parcel: Parcel) : this() {
        imageUrl = parcel.readString()
        val tmpDescList = arrayListOf<String>()
        parcel.readStringList(tmpDescList)
        // An empty list read back leaves descList null, so a written null list and a written empty
        // list both come back as null.
        if (tmpDescList.isNotEmpty()) {
            descList = tmpDescList
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 写入包裹对象用于序列化
     *
     * @param parcel 包裹对象
     * @param flags 保留标记位
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        // toList writes a copy of the list, and a null list is passed through as null.
        parcel.writeStringList(descList?.toList())
    }

    /**
     * 伴生对象，用于从序列化数据恢复[LabelsInfo]
     */
    companion object CREATOR : Parcelable.Creator<LabelsInfo> {
        /**
         * 从包裹对象中恢复
         */
        override fun createFromParcel(parcel: Parcel) :LabelsInfo {
            return LabelsInfo(parcel)
        }
        // 新数组
        override fun newArray(size: Int) :Array<LabelsInfo?>{
            return arrayOfNulls(size)
        }
    }
}
