/*
 * Carries the editor's input across an Intent as a Parcelable: an image path and an optional brush
 * width. writeToParcel and CREATOR.createFromParcel must keep the same field order, a string
 * followed by a nullable value. As in the contract, each method first offers its call to
 * PatchProxy and skips its own body when a patch reports isSupported.
 */
package com.ralsavex.module.image.editor.api.page

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.properties.Delegates

data class EditImageInput @JvmOverloads constructor(

    val filePath: String,

    val brushWidthPx: Int? = null,

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    parcel,
                    flags
                ),
                this,
                changeQuickRedirect,
                false,
                6590,
                arrayOf<Class<*>?>(
                    Parcel::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        parcel.writeString(filePath)
        // writeValue tags the value with its type, so both a null width and a boxed Int
        // round-trip; EditImageInput("/a.jpg", 12) writes the path, then a tagged 12.
        parcel.writeValue(brushWidthPx)

    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditImageInput> {

            override fun createFromParcel(parcel: Parcel): EditImageInput {
                val bridgeRet = PatchProxy.proxy(
                    arrayOf<Any?>(
                        parcel
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    6597,
                    arrayOf<Class<*>>(Parcel::class.java),
                    Any::class.java
                )
                if (bridgeRet.isSupported) {
                    return bridgeRet.result as EditImageInput
                }
                // Delegates.notNull throws if the value is read before it is assigned; both
                // branches below assign it before the return.
                var res by Delegates.notNull<EditImageInput>()
                // Even after the first PatchProxy check has passed, this second check, with its
                // own id, can still supply the whole result.
                val patchRet = PatchProxy.proxy(
                    arrayOf<Any?>(
                        parcel
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    6596,
                    arrayOf<Class<*>>(Parcel::class.java),
                    EditImageInput::class.java
                )
                if (patchRet.isSupported) {
                    res = patchRet.result as EditImageInput
                } else {
                    // The reads mirror writeToParcel. A missing string becomes an empty path, and
                    // any value that is not an Int, null included, gives a null width.
                    res = EditImageInput(
                        filePath = parcel.readString() ?: "",
                        brushWidthPx = parcel.readValue(Int::class.java.classLoader) as? Int
                    )
                }
                return res!!
            }

            override fun newArray(size: Int): Array<EditImageInput?> {
                val patchRet = PatchProxy.proxy(
                    arrayOf<Any?>(
                        size
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    6598,
                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                    Array<Any>::class.java
                )
                if (patchRet.isSupported) {
                    return patchRet.result as Array<EditImageInput?>
                }
                // Returns size empty slots for the framework to fill; a size of 0 gives an empty
                // array.
                return arrayOfNulls(size)
            }
            // Inside CREATOR the name changeQuickRedirect resolves to this private val, not to the
            // companion's field, and this val is always null.
            private val changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
