/*
 * Keeps a shown dialog's content clear of the soft keyboard. When the keyboard opens, it shifts
 * the content up, or pins it to the top and shrinks it if there is not enough room above. When the
 * keyboard closes, it restores the layout's saved constraints. It acts only while visibilityState
 * is 18, the value DialogShowListener sets when the show animation ends.
 */
package app.dialog.style

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import app.service.ServiceLocator
import app.service.DeviceUtil
import app.util.keyboard.KeyboardUtil
import com.meituan.robust.PatchProxy
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout

class DialogKeyboardListener constructor(@JvmField val layout: DialogStyleLayout) :
    KeyboardUtil.OnKeyboardVisibilityListener {
    override fun onKeyboardVisibilityChanged(isOpen: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(layout, if (isOpen) 1.toByte() else 0.toByte()), null,
                DialogStyleLayout.changeQuickRedirect, true, 6284,
                arrayOf<Class<*>>(DialogStyleLayout::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (layout.visibilityState != 18) {
            return
        }
        val content = layout.contentLayout
        if (isOpen) {
            if (PatchProxy.proxy(arrayOf<Any?>(), layout, DialogStyleLayout.changeQuickRedirect, false, 6276,
                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val keyboardHeight = KeyboardUtil.getKeyboardHeight(layout.context)
            val activity = layout.context as? Activity
            val statusBarUtil = ServiceLocator.statusBarUtil as DeviceUtil
            // The status bar height counts only in immersive mode, where content can extend under
            // the status bar.
            val statusBarHeight = if (statusBarUtil.isImmersive(activity)) {
                statusBarUtil.getStatusBarHeight()
            } else {
                0
            }
            // 弹窗底部被键盘遮挡的高度
            val overlap = content.bottom + keyboardHeight - layout.height - statusBarHeight
            // Example: layout height 2000, content bottom 1800, keyboard 600 and status bar 0 give
            // overlap 400. With content.top 500 the content moves up by 400; with a top of 300 it
            // is pinned to the top instead.
            if (overlap > 0) {
                if (content.top >= overlap) {
                    content.translationY = -overlap.toFloat()
                } else {
                    // 上方空间不足时改为贴顶并缩小高度
                    val params = content.layoutParams as ConstraintLayout.LayoutParams
                    // In ConstraintLayout, 0 means the parent and -1 means unset, so the top is
                    // tied to the parent and the bottom is freed. The height becomes whatever
                    // space is left above the keyboard and below the status bar.
                    params.topToTop = 0
                    params.bottomToBottom = -1
                    params.height = layout.height - keyboardHeight - statusBarHeight
                    params.topMargin = statusBarHeight
                    content.layoutParams = params
                }
            }
        } else {
            if (PatchProxy.proxy(arrayOf<Any?>(), layout, DialogStyleLayout.changeQuickRedirect, false, 6277,
                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // 恢复原有布局
            val params = content.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = layout.originalTopToTop
            params.bottomToBottom = layout.originalBottomToBottom
            // Height 0 means match-constraint, so the content is sized again by its original
            // constraints and percent.
            params.height = 0
            params.topMargin = 0
            content.layoutParams = params
            content.translationY = 0.0f
        }
    }
}
