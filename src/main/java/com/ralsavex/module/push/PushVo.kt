package com.ralsavex.module.push

import android.os.Parcel
import android.os.Parcelable

/**
 * The app's part of a push message: where it leads ([url]) and where it came from. Read from the
 * message's JSON "content" and handed to the launch screen under "PUSH_VO_KEY".
 */
class PushVo() : Parcelable {
    var pushId: String? = null
    var url: String? = null
    var channel: String? = null
    var pushSource: String? = null

    private constructor(parcel: Parcel) : this() {
        pushId = parcel.readString()
        url = parcel.readString()
        channel = parcel.readString()
        pushSource = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pushId)
        dest.writeString(url)
        dest.writeString(channel)
        dest.writeString(pushSource)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushVo> {
            override fun createFromParcel(parcel: Parcel): PushVo = PushVo(parcel)
            override fun newArray(size: Int): Array<PushVo?> = arrayOfNulls(size)
        }
    }
}
