/*
 * Describes one tag image, with its title, a point given by poiX and poiY, a selected flag and its
 * place among groups, and passes it between components as a Parcelable. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them.
 */
package com.ralsavex.base.imagepreviewer.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 顶部吊牌图片：图片地址、白点位置（0..1 的比例）及所在分组信息
 */
@Keep
class TopImageData() : Parcelable {

    var img: String? = null
    var title: String? = null
    var poiX: Float = 0f
    var poiY: Float = 0f
    var selected: Boolean = false
    var groupIndex: Int = 0
    var groupItemCount: Int = 0
    var itemIndexInGroup: Int = 0
    var totalGroupCount: Int = 0
    var imgMediaDataIndex: Int = 0

    constructor(parcel: Parcel) : this() {
        img = parcel.readString()
        title = parcel.readString()
        poiX = parcel.readFloat()
        poiY = parcel.readFloat()
        // selected travels as an int, 1 for true and 0 for false, because writeToParcel uses
        // writeInt; any other value read here gives false.
        selected = parcel.readInt() == 1
        groupIndex = parcel.readInt()
        groupItemCount = parcel.readInt()
        itemIndexInGroup = parcel.readInt()
        totalGroupCount = parcel.readInt()
        imgMediaDataIndex = parcel.readInt()
    }

    /** A tag with no image has nothing to show. */
    fun valid(): Boolean = !img.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
        parcel.writeString(title)
        parcel.writeFloat(poiX)
        parcel.writeFloat(poiY)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(groupIndex)
        parcel.writeInt(groupItemCount)
        parcel.writeInt(itemIndexInGroup)
        parcel.writeInt(totalGroupCount)
        parcel.writeInt(imgMediaDataIndex)
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<TopImageData> {
        override fun createFromParcel(parcel: Parcel): TopImageData = TopImageData(parcel)
        override fun newArray(size: Int): Array<TopImageData?> = arrayOfNulls(size)
    }
}
