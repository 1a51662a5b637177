/*
 * Coroutine body that clears the edit activity's busy flag, then shows a toast from the stored
 * text and style; invoking it again repeats both steps.
 */
package app.media.edit.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import kotlinx.coroutines.CoroutineScope

/**
 * Ends the busy state of the edit page and shows a toast.
 *
 *
 * 结束编辑页的忙碌状态并弹出提示。
 */
class EditImageBusyMessage(
    @JvmField val activity: EditImageActivity,
    @JvmField val text: String,
    @JvmField val toastStyle: ToastStyle
) : suspend (CoroutineScope) -> Unit {
    /**
     * The main action.
     *
     *
     * 主动作。
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // If the proxy reports isSupported, the call was handled through changeQuickRedirect, and
        // neither the busy flag nor the toast is touched.
        val patchFlag = PatchProxy.proxy(arrayOf<Any>(Unit), this, EditImageBusyMessage.changeQuickRedirect, false, 7754, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (patchFlag.isSupported)
            return
        activity.setOnBusy(false)
        ToastBuilder.make(text, toastStyle).show()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
