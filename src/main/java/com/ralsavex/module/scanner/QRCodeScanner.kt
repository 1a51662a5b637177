package com.ralsavex.module.scanner

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Opens [QRCodeScannerActivity] and hands the decoded text (null when the page closes without a
 * result) to the caller's callback, which is kept here under the id the page gets as
 * SCANNER_PARAM_CALLBACK_ID.
 */
object QRCodeScanner {

    fun interface Callback {
        fun onResult(text: String?)
    }

    private val nextId = AtomicLong(1)
    private val callbacks = ConcurrentHashMap<Long, Callback>()

    @JvmStatic
    @JvmOverloads
    fun scan(
        context: Context,
        callback: Callback,
        from: String? = null,
        title: String? = null,
        desc: String? = null,
        albumVisible: Boolean = true,
    ): Long {
        val id = nextId.getAndIncrement()
        callbacks[id] = callback
        val intent = Intent().setClassName(context, "com.ralsavex.module.scanner.QRCodeScannerActivity")
            .putExtra("SCANNER_PARAM_CALLBACK_ID", id)
            .putExtra("SCANNER_PARAM_FROM", from)
            .putExtra("SCANNER_PARAM_TITLE", title)
            .putExtra("SCANNER_PARAM_DESC", desc)
            .putExtra("SCANNER_PARAM_ALBUM_VISIBLE", albumVisible)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return id
    }

    /** Delivers [text] to the callback kept under [callbackId], once. */
    @JvmStatic
    fun invokeCallback(callbackId: Long, text: String?) {
        callbacks.remove(callbackId)?.onResult(text)
    }

    /** The permission explanation the scanner shows before asking for a permission. */
    class PermissionConf(val sceneId: String?, val sceneName: String?, val description: String?) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sceneId)
            parcel.writeString(sceneName)
            parcel.writeString(description)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PermissionConf> {
            override fun createFromParcel(parcel: Parcel) =
                PermissionConf(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<PermissionConf>(size)
        }
    }
}
