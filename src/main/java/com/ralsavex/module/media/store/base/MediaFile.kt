package com.ralsavex.module.media.store.base

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A picture or video of the media store: its type, where it is, its size and when it was made,
 * and whether the camera just took it.
 */
open class MediaFile(
    @JvmField val mimeType: String,
    @JvmField val uri: Uri,
    @JvmField val sizeInBytes: Long,
    @JvmField val createTime: Long,
    @JvmField val fromCamera: Boolean,
) : Parcelable {

    fun isVideo(): Boolean = mimeType.startsWith("video/")

    fun isImage(): Boolean = mimeType.startsWith("image/")

    /** The file's name as the picker shows it. */
    val displayName: String get() = uri.lastPathSegment ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mimeType)
        dest.writeString(uri.toString())
        dest.writeLong(sizeInBytes)
        dest.writeLong(createTime)
        dest.writeByte((if (fromCamera) 1 else 0).toByte())
    }

    override fun equals(other: Any?): Boolean = other is MediaFile && other.uri == uri

    override fun hashCode(): Int = uri.hashCode()

    override fun toString(): String = "MediaFile(mimeType='$mimeType', uri=$uri, size=$sizeInBytes)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaFile> {
            override fun createFromParcel(parcel: Parcel): MediaFile = MediaFile(
                parcel.readString() ?: "",
                Uri.parse(parcel.readString() ?: ""),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readByte() != 0.toByte(),
            )

            override fun newArray(size: Int): Array<MediaFile?> = arrayOfNulls(size)
        }
    }
}
