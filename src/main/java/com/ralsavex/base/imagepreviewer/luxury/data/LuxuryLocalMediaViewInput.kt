/*
 * Carries the image previewer's edit, delete and upload-size options through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the three fields in the same order.
 * equals, hashCode and toString all cover the same three fields. Every method except
 * describeContents first asks PatchProxy whether a loaded patch takes it over, and if so returns
 * the patch's result instead of running its own body.
 */
package com.ralsavex.base.imagepreviewer.luxury.data

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The two flags are nullable, so null stays distinct from false both through the Parcel and in
 * equals. imageUploadMaxBoundary has no null state and defaults to 1280 when the constructor is
 * called without it.
 */
class LuxuryLocalMediaViewInput(
    /**
     * 是否支持编辑
     */
    @JvmField
    val imageSupportEdit: Boolean? = null,
    /**
     * 是否支持删除
     */
    @JvmField
    val imageSupportDelete: Boolean? = null,
    /**
     * 图片编辑压缩尺寸
     */
    @JvmField
    val imageUploadMaxBoundary: Int = 1280
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeValue records a type tag before each flag, so a null flag survives the round trip,
     * while the boundary goes out as a plain int. createFromParcel reads back in exactly this
     * order, so reordering either side shifts every field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(parcel, flags), this,
                changeQuickRedirect, false,
                749,
                arrayOf<Class<*>?>(Parcel::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        parcel.writeValue(imageSupportEdit)
        parcel.writeValue(imageSupportDelete)
        parcel.writeInt(imageUploadMaxBoundary)
    }

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(
                other
            )
            , this
            , changeQuickRedirect
            , false
            , 754
            , arrayOf<Class<*>>(Any::class.java)
            , Boolean::class.javaPrimitiveType
        )
        if (patch.isSupported) return patch.result as Boolean
        if (this === other) return true
        if (other !is LuxuryLocalMediaViewInput) return false

        // Nullable comparison: null equals only null, so a null flag and a false flag make the two
        // inputs unequal.
        if (imageSupportEdit != other.imageSupportEdit) return false
        if (imageSupportDelete != other.imageSupportDelete) return false
        if (imageUploadMaxBoundary != other.imageUploadMaxBoundary) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(
            )
            , this
            , changeQuickRedirect
            , false
            , 753
            , arrayOf<Class<*>>(
            )
            , Int::class.javaPrimitiveType
        )
        if (patch.isSupported) return patch.result as Int

        // Worked example: edit=true, delete=false, boundary=1280 gives 1231, then 31*1231+1237 =
        // 39398, then 31*39398+1280 = 1222618. A null flag contributes 0, so two null flags with
        // 1280 hash to 1280.
        var result = imageSupportEdit?.hashCode() ?: 0
        result = 31 * result + (imageSupportDelete?.hashCode() ?: 0)
        result = 31 * result + imageUploadMaxBoundary.hashCode()
        return result
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(
            )
            , this
            , changeQuickRedirect
            , false
            , 752
            , arrayOf<Class<*>>(
            )
            , String::class.java
        )
        if (patch.isSupported) return patch.result as String
        return "LuxuryLocalMediaViewInput(imageSupportEdit=$imageSupportEdit, imageSupportDelete=$imageSupportDelete, imageUploadMaxBoundary=$imageUploadMaxBoundary)"
    }

    /**
     * Naming the companion CREATOR makes it compile to the static CREATOR field that Parcel looks
     * up. Its changeQuickRedirect is the single static slot that every method in the class passes
     * to PatchProxy.
     */
    companion object CREATOR : Parcelable.Creator<LuxuryLocalMediaViewInput> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): LuxuryLocalMediaViewInput {
            val patch = PatchProxy.proxy(
                arrayOf<Any?>(parcel)
                , this
                , changeQuickRedirect
                , false
                , 755
                , arrayOf<Class<*>>(
                    Parcel::class.java
                )
                , LuxuryLocalMediaViewInput::class.java
            )
            if (patch.isSupported) return patch.result as LuxuryLocalMediaViewInput

            // readValue returns whatever was written, null included. The as? Boolean cast turns
            // any non-Boolean value into null instead of throwing.
            return LuxuryLocalMediaViewInput(
                imageSupportEdit = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
                imageSupportDelete = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
                imageUploadMaxBoundary = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<LuxuryLocalMediaViewInput?> {
            val patch = PatchProxy.proxy(
                arrayOf<Any?>(size)
                , this
                , changeQuickRedirect
                , false
                , 757
                , arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
                )
                , Array<Any>::class.java
            )
            if (patch.isSupported) return patch.result as Array<LuxuryLocalMediaViewInput?>

            // Returns an array of nulls for the framework to fill; a negative size throws
            // NegativeArraySizeException.
            return arrayOfNulls(size)
        }
    }
}
