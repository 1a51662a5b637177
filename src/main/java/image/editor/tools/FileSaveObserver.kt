package image.editor.tools

import androidx.lifecycle.Observer
import com.meituan.robust.PatchProxy
import com.ralsavex.module.image.editor.ui.FileSaveHelper

class FileSaveObserver(
    private val helper: FileSaveHelper,
) : Observer<Any?> {
    /**
     * Casts each emitted value to FileSaveHelper.FileMeta and passes it, with the helper, to
     * PatchProxy. A non-null value of another type makes the cast throw, while null passes
     * through.
     */
    override fun onChanged(t: Any?) {
        val rsp = t as FileSaveHelper.FileMeta?
        if (PatchProxy.proxy(arrayOf(helper, rsp), null, FileSaveHelper.changeQuickRedirect, true, 6929, arrayOf(FileSaveHelper::class.java, FileSaveHelper.FileMeta::class.java), Void.TYPE).isSupported) return
    }
}
