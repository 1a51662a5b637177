/*
 * Runnable that finishes the given LaunchActivity and passes 0, 0 to overridePendingTransition so
 * that no animation plays. A supported PatchProxy result, keyed on LaunchActivity's redirect
 * field, skips both calls.
 */
package app.launch

import android.app.Activity
import com.meituan.robust.PatchProxy
import com.ralsavex.luxurybusiness.LaunchActivity

/**
 * Finishes the launch activity without a transition animation.
 */
class ActivityFinisher(val activity: LaunchActivity) : Runnable {

    override fun run() {
        val target: Activity = activity
        if (!PatchProxy.proxy(arrayOf<Any>(target), null, LaunchActivity.changeQuickRedirect, true, 5397,
                arrayOf<Class<*>>(LaunchActivity::class.java), Void.TYPE).isSupported) {
            target.finish()
            // Called right after finish so that it applies to the closing transition.
            target.overridePendingTransition(0, 0)
        }
    }
}
