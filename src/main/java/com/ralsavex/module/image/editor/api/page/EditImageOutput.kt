/*
 * Carries the editor's result back to the caller as a Parcelable: the path of the edited image.
 * writeToParcel writes one string, and the secondary Parcel constructor reads it back. CREATOR
 * calls that constructor after its two PatchProxy checks. Each method skips its own body when
 * PatchProxy reports that a patch handled the call.
 */
package com.ralsavex.module.image.editor.api.page

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.properties.Delegates

data class EditImageOutput(
    val filePath: String,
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
                6599,
                arrayOf<Class<*>?>(
                    Parcel::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the path is written, so the Parcel constructor must read exactly this one string.
        parcel.writeString(filePath)
    }

    /**
     * Because a string template is used, a null read becomes the four-letter path "null", while a
     * path such as "/x.jpg" reads back unchanged.
     */
    constructor(parcel: Parcel) : this(
        filePath = "${parcel.readString()}"
    )

    override fun describeContents(): Int {
        // No file descriptors are written, so the content flags stay 0.
        return 0
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditImageOutput> {

            override fun createFromParcel(parcel: Parcel): EditImageOutput {
                val bridgeRet = PatchProxy.proxy(
                    arrayOf<Any?>(
                        parcel
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    6606,
                    arrayOf<Class<*>>(Parcel::class.java),
                    Any::class.java
                )
                if (bridgeRet.isSupported) {
                    return bridgeRet.result as EditImageOutput
                }
                // The value is assigned on both branches before it is read, so the notNull
                // delegate does not throw here.
                var res by Delegates.notNull<EditImageOutput>()
                val patchRet = PatchProxy.proxy(
                    arrayOf<Any?>(
                        parcel
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    6605,
                    arrayOf<Class<*>>(Parcel::class.java),
                    EditImageOutput::class.java
                )
                if (patchRet.isSupported) {
                    res = patchRet.result as EditImageOutput
                } else {
                    // Without a patch, reading is handed to the Parcel constructor, so the field
                    // order is decided in one place only.
                    res = EditImageOutput(
                        parcel
                    )
                }
                return res!!
            }

            override fun newArray(size: Int): Array<EditImageOutput?> {
                val patchRet = PatchProxy.proxy(
                    arrayOf<Any?>(
                        size
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    6607,
                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                    Array<Any>::class.java
                )
                if (patchRet.isSupported) {
                    return patchRet.result as Array<EditImageOutput?>
                }
                // Empty slots for the framework to fill; a size of 0 gives an empty array.
                return arrayOfNulls(size)
            }
            // Shadows the companion's changeQuickRedirect for the code in this object and stays
            // null.
            private val changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
