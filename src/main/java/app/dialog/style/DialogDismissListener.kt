/*
 * Finishes a dismissal once the hide animation ends: it hides the layout, records state 20, drops
 * the animator reference and calls onDismiss.
 */
package app.dialog.style

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout

class DialogDismissListener(@JvmField val layout: DialogStyleLayout) : AnimatorListenerAdapter() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * State 20 is not 18, so DialogKeyboardListener stops acting on this layout after dismissal.
     */
    override fun onAnimationEnd(animation: Animator) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 6290, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        layout.visibility = View.GONE
        layout.visibilityState = 20
        layout.controlAnimator = null
        layout.callback?.onDismiss()
    }
}
