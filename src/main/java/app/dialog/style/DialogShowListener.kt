/*
 * Marks a DialogStyleLayout as shown once its show animation ends: visibilityState becomes 18,
 * which enables DialogKeyboardListener, the finished animator is dropped and the callback's onShow
 * runs.
 */
package app.dialog.style

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout

class DialogShowListener(@JvmField val layout: DialogStyleLayout) : AnimatorListenerAdapter() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationEnd(animation: Animator) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 6293, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        layout.visibilityState = 18
        layout.controlAnimator = null
        layout.callback?.onShow()
    }
}
