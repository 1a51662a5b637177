/*
 * Callback taking a position and a file that jumps the edit page's preview pager straight to that
 * position; the file argument is not read.
 */
package app.media.edit.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.business.EditImageActivity

/**
 * Moves the preview pager to the given position without animation.
 */
class EditImagePageSelectLambda(@JvmField val activity: EditImageActivity) : Function2<Int, MediaFile, Unit> {

    override fun invoke(position: Int, file: MediaFile) {
        // The body runs only when no patch registered through changeQuickRedirect handles the
        // call.
        if (!PatchProxy.proxy(arrayOf<Any>(position, file), this, EditImagePageSelectLambda.changeQuickRedirect, false, 7777, arrayOf<Class<*>>(Int::class.java, MediaFile::class.java), Void.TYPE).isSupported) {
            activity.viewDataBinding.previewPager.setCurrentItem(position, false)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
