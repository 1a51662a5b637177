/*
 * Pairs a template slot with the media file picked for it and carries both through a Parcel.
 * hasRealPic decides whether the slot has a picture, and toMediaFile turns that into a MediaFile,
 * building an image entry from the template's realPic when nothing was picked. Reading and writing
 * the Parcel use the same order: template first, then the optional media file.
 */
package com.ralsavex.module.media.store.picker.business.medialist

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.RestrictTo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.TemplateModel

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class TemplateMediaData(
    val template: TemplateModel,
    var mediaFile: MediaFile? = null
): Parcelable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Android reads this static CREATOR field to rebuild instances from a Parcel; newArray
         * returns size null slots unless a patch supplies the array.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TemplateMediaData> {
            override fun createFromParcel(parcel: Parcel): TemplateMediaData? = PatchProxy.proxy(arrayOf<Any?>(parcel),
                    this, changeQuickRedirect, false, 7976, arrayOf<Class<*>?>(Parcel::class.java),
                    TemplateMediaData::class.java).let {
                if (it.isSupported) it.result as TemplateMediaData else TemplateMediaData(parcel)
            }

            override fun newArray(size: Int): Array<TemplateMediaData?> = PatchProxy.proxy(arrayOf<Any?>(size),
                    this, changeQuickRedirect, false, 7978, arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                    Array<Any>::class.java).let {
                if (it.isSupported) it.result as Array<TemplateMediaData?> else arrayOfNulls(size)
            }
        }
    }

    /**
     * Fields are read in the order writeToParcel writes them; if the template comes back null, the
     * !! check throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<TemplateModel>(TemplateModel::class.java.classLoader)!!,
        parcel.readParcelable<MediaFile>(MediaFile::class.java.classLoader)
    )

    // A picked file or a non-empty template picture both count as a picture.
    fun hasRealPic(): Boolean = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7973,
            arrayOf<Class<*>?>(), Boolean::class.javaPrimitiveType).let {
        if (it.isSupported) it.result as Boolean
        else mediaFile != null || !template.realPic.isNullOrEmpty()
    }

    fun toMediaFile(): MediaFile? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7974,
            arrayOf<Class<*>?>(), MediaFile::class.java).let {
        if (it.isSupported) it.result as MediaFile?
        else if (!hasRealPic()) null
        else mediaFile ?: MediaFile(
            "image",
            Uri.parse(template.realPic)!!,
            0L,
            0L,
            false,
            template.text
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = PatchProxy.proxy(arrayOf<Any?>(parcel, flags), this,
            changeQuickRedirect, false, 7975, arrayOf<Class<*>?>(Parcel::class.java, Int::class.javaPrimitiveType),
            Void.TYPE).let {
        if (!it.isSupported) {
            // The write order here must match the read order in the Parcel constructor, or the
            // fields are read back into the wrong slots.
            parcel.writeParcelable(template, flags)
            parcel.writeParcelable(mediaFile, flags)
        }
    }

    /**
     * Returning 0 reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

}
