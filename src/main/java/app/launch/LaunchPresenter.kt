/*
 * Handles the outcome of the launch screen for one LaunchActivity through the RestartListener
 * callbacks. onPrepare initializes AppInfoModule with the activity's application and then calls
 * startApp. onFinish and onBackPressed finish the activity, and isReady turns true once it is
 * finishing. Separate PatchProxy checks guard each step, so a supported result skips only the step
 * it guards.
 */
package app.launch

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.luxurybusiness.LaunchActivity
import app.bootstrap.AppInfoModule
import app.privacy.RestartListener

/**
 * Reacts to the user's choice on the launch screen: initializes and starts the app, or finishes the activity.
 */
class LaunchPresenter(val activity: LaunchActivity) : RestartListener {

    override fun onPrepare() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5401, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        // Both nested checks must be unsupported for AppInfoModule.init to run, and it runs before
        // startApp is called.
        if (!PatchProxy.proxy(arrayOf<Any>(activity), null, LaunchActivity.changeQuickRedirect, true, 5399,
                arrayOf<Class<*>>(LaunchActivity::class.java), Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(arrayOf<Any>(), activity, LaunchActivity.changeQuickRedirect, false, 5395,
                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                AppInfoModule.init(activity.application)
            }
        }
        // This check does not depend on the previous ones, so startApp can still run when
        // initialization was skipped.
        if (!PatchProxy.proxy(arrayOf<Any>(activity), null, LaunchActivity.changeQuickRedirect, true, 5400,
                arrayOf<Class<*>>(LaunchActivity::class.java), Void.TYPE).isSupported) {
            activity.startApp()
        }
    }

    /**
     * Ready once the launch screen is closing: no consent dialog is shown any more then.
     */
    override fun isReady(): Boolean = activity.isFinishing

    /**
     * Back pressed on the launch screen.
     */
    fun onBackPressed(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5403, arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // After finishing, the method returns true; a supported proxy result is returned as is
        // instead.
        activity.finish()
        return true
    }

    override fun onFinish() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5402, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        // Same effect as onBackPressed, but nothing is returned.
        activity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
