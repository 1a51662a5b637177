/*
 * A video entry that adds a duration to the MediaFile fields and can be passed through a Parcel.
 * writeToParcel writes mimeType, uri, size, createTime, duration and fromCamera in that order.
 * VideoFileCreator reads them back in the same order and rebuilds the object through the
 * constructor. Each of the three methods first calls PatchProxy; when the result reports
 * isSupported, that result is used and the normal body below is skipped.
 */
package com.ralsavex.module.media.store.base

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 视频文件，携带视频长度
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class VideoFile : MediaFile {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR = VideoFileCreator()
    }

    // 视频长度
    val duration: Long

    /**
     * Shared fields go to MediaFile. Duration is stored as given with no range check, so a
     * negative value is kept.
     */
    constructor(mimeType: String, uri: Uri, sizeInBytes: Long, createTime: Long, duration: Long, fromCamera: Boolean) : super(
        mimeType,
        uri,
        sizeInBytes,
        createTime,
        fromCamera
    ) {
        this.duration = duration
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf(dest, flags),
                this,
                changeQuickRedirect,
                false,
                7484,
                arrayOf(Parcel::class.java, Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // 字段顺序需与 createFromParcel 的读取顺序一致
        dest.writeString(mimeType)
        // The Uri is written in its string form, and createFromParcel turns it back with
        // Uri.parse.
        dest.writeString(uri.toString())
        dest.writeLong(sizeInBytes)
        dest.writeLong(createTime)
        dest.writeLong(duration)
        // The Boolean is written as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte((if (fromCamera) 1 else 0).toByte())
    }

    class VideoFileCreator : Parcelable.Creator<VideoFile> {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(parcel: Parcel): VideoFile {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(parcel),
                this,
                changeQuickRedirect,
                false,
                7485,
                arrayOf(Parcel::class.java),
                VideoFile::class.java
            )
            if (result.isSupported) {
                return result.result as VideoFile
            }
            // A null string becomes "" instead of failing. For example, a null uri string parses
            // to an empty Uri.
            val mimeType = parcel.readString() ?: ""
            val uriString = parcel.readString()
            val uri = Uri.parse(uriString ?: "")
            val sizeInBytes = parcel.readLong()
            val createTime = parcel.readLong()
            val duration = parcel.readLong()
            val fromCamera = parcel.readByte() != 0.toByte()
            return VideoFile(mimeType, uri, sizeInBytes, createTime, duration, fromCamera)
        }

        /**
         * Without a patch this returns a null-filled array of the requested length; for example,
         * size 3 gives [null, null, null].
         */
        override fun newArray(size: Int): Array<VideoFile?> {
            val result = PatchProxy.proxy(
                arrayOf(size),
                this,
                changeQuickRedirect,
                false,
                7487,
                arrayOf(Int::class.java),
                Array<Any?>::class.java
            )
            return if (result.isSupported) {
                result.result as Array<VideoFile?>
            } else {
                arrayOfNulls(size)
            }
        }

    }

}
