/*
 * Runnable that hands a saved file to the edit fragment's onImageSaved callback unless PatchProxy
 * takes the call. Because result is a Ref.ObjectRef, the file passed is whatever its element holds
 * when run executes, not when the runnable was built. A null callback makes it a no-op.
 */
package app.media.editimage

import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment
import java.io.File
import kotlin.jvm.internal.Ref

class FragmentCallbackRunnable(val fragment: EditImageFragment, val result: Ref.ObjectRef<File>) : Runnable {
    override fun run() {
        if (!PatchProxy.proxy(arrayOf<Any?>(fragment, result), null, EditImageFragment.changeQuickRedirect, true, 8113, arrayOf<Class<*>>(EditImageFragment::class.java, Ref.ObjectRef::class.java), Void.TYPE).isSupported) {
            fragment.onImageSaved?.also { it.invoke(result.element) }
        }
    }
}
