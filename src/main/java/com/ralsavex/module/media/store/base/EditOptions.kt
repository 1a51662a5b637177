package com.ralsavex.module.media.store.base

import android.os.Parcel
import android.os.Parcelable

/**
 * Options of the edit/preview stage as the web page sends them (gson): which editing is offered,
 * its style and scene, whether a picked item may be deleted and which preview is shown.
 */
data class EditOptions(
    var editMode: Int = 0,
    var editStyle: Int = 0,
    var editScene: String? = null,
    var deleteEnabled: Boolean = false,
    var previewType: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(editMode); dest.writeInt(editStyle); dest.writeString(editScene)
        dest.writeInt(if (deleteEnabled) 1 else 0); dest.writeInt(previewType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditOptions> {
            override fun createFromParcel(p: Parcel) =
                EditOptions(p.readInt(), p.readInt(), p.readString(), p.readInt() == 1, p.readInt())

            override fun newArray(size: Int): Array<EditOptions?> = arrayOfNulls(size)
        }
    }
}
