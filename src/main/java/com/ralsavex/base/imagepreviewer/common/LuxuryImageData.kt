/*
 * Holds one picture of the preview with its title, flaw text and an optional TopImageData tag, and
 * passes it between components as a Parcelable. The three url methods rewrite url in place, so
 * whichever runs last decides the value shown, and none of them touches a null url. TopImageData
 * is nested through its own Parcelable code.
 */
package com.ralsavex.base.imagepreviewer.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.service.ServiceLocator
import image.display.ImageLoadHelper

/**
 * 预览图片数据：图片地址、标题/瑕疵说明及顶部吊牌
 */
@Keep
open class LuxuryImageData : Parcelable {

    var url: String? = null
    var topImageData: TopImageData? = null
    var selectedTopImgDataIndex: Int = 0
    var imageTitle: String? = null
    var flawTitle: String? = null
    var flawDesc: String? = null
    var flawUIType: String? = null

    constructor()

    constructor(url: String?, topImageData: TopImageData?) {
        this.url = url
        this.topImageData = topImageData
    }

    /**
     * Must mirror writeToParcel field by field: adding, removing or reordering a field on one side
     * only shifts every later read.
     */
    constructor(parcel: Parcel) {
        url = parcel.readString()
        topImageData = parcel.readParcelable(TopImageData::class.java.classLoader)
        selectedTopImgDataIndex = parcel.readInt()
        imageTitle = parcel.readString()
        flawTitle = parcel.readString()
        flawDesc = parcel.readString()
        flawUIType = parcel.readString()
    }

    /** A network url is scaled through the image helper; a local path stays as it is. */
    fun convertUrl() {
        val current = url
        if (!current.isNullOrEmpty() && ServiceLocator.urlUtil.isNetworkUrl(current)) {
            url = ImageLoadHelper.getScaledUrl(current, 0)
        }
    }

    /** For display: a local path becomes a file uri, a network url is scaled. */
    fun convertUrl2() {
        val current = url ?: return
        url = if (current.isNotEmpty() && !ServiceLocator.urlUtil.isNetworkUrl(current)) {
            if (current.startsWith("file://")) current else "file://$current"
        } else {
            ImageLoadHelper.getScaledUrl(current, 0)
        }
    }

    /** Network urls ask for the big picture instead of the tiny one. */
    fun urlReplaceTinyToBig() {
        val current = url
        if (current != null && ServiceLocator.urlUtil.isNetworkUrl(current)) {
            // Every /tiny/ segment is replaced, so a network url ending in /tiny/a.jpg ends in
            // /big/a.jpg afterwards; a url without the segment is unchanged.
            url = current.replace("/tiny/", "/big/")
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeParcelable(topImageData, flags)
        parcel.writeInt(selectedTopImgDataIndex)
        parcel.writeString(imageTitle)
        parcel.writeString(flawTitle)
        parcel.writeString(flawDesc)
        parcel.writeString(flawUIType)
    }

    companion object CREATOR : Parcelable.Creator<LuxuryImageData> {
        override fun createFromParcel(parcel: Parcel): LuxuryImageData = LuxuryImageData(parcel)
        override fun newArray(size: Int): Array<LuxuryImageData?> = arrayOfNulls(size)
    }
}
