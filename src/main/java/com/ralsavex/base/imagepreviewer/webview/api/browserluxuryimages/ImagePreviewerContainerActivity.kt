/*
 * Hosts the image previewer's fragments in a BaseActivity that runs with no transition animation
 * and no slide-back. A caller stores a FragmentManagerCallback in the static pendingCallback
 * before the activity is created. onCreate then hands that callback the activity's FragmentManager
 * once, clears it and registers a BackStackListener. The NBS calls wrap each lifecycle step for
 * tracing, and onCreate and overridePendingTransition first let a loaded patch replace them.
 */
package com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.FragmentManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.base.page.BaseActivity
import app.preview.nav.BackStackListener

@NBSInstrumented
class ImagePreviewerContainerActivity : BaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * This field is static and shared by every instance. The first onCreate that finds it set
         * consumes it, so it must be set before the launch, and each value set here is used at
         * most once.
         */
        @JvmField
        var pendingCallback: FragmentManagerCallback? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        /*全埋点调用位置*/NBSTraceEngine.startTracing(ImagePreviewerContainerActivity::class.java.getName())
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, ImagePreviewerContainerActivity.changeQuickRedirect, false, 771, arrayOf<Class<*>?>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        val callback = pendingCallback
        if (callback != null) {
            callback.onFragmentManagerReady(supportFragmentManager)
            // The callback is cleared right after use, so a recreated activity, for example after
            // rotation, finds null. It then neither calls back again nor adds a second listener.
            pendingCallback = null
            // The listener is added only when a callback was present, so an activity started
            // without one has no back-stack listener.
            supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        }
        /*全埋点调用位置*/NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(enterAnim, exitAnim), this, ImagePreviewerContainerActivity.changeQuickRedirect, false, 772, arrayOf<Class<*>?>(
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Ignores enterAnim and exitAnim and passes 0 for both, so every transition requested on
        // this activity runs without animation.
        super.overridePendingTransition(0, 0)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean { //此处为全埋点代码，请忽略
        /*全埋点touch事件分发*/NBSGestureInstrument.dispatchTouchEvent(event);return super.dispatchTouchEvent(event)
    }

    /**
     * Returns false, so this host opts out of slide-back.
     */
    override fun needSlideBack(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        /*全埋点call onRestart begin*/NBSAppInstrumentation.activityRestartBeginIns(ImagePreviewerContainerActivity::class.java.getName())
        super.onRestart()
        /*全埋点call onRestart end*/NBSAppInstrumentation.activityRestartEndIns(); //此处为全埋点代码，请忽略
    }

    override fun onResume() {
        /*全埋点call onResume begin*/NBSAppInstrumentation.activityResumeBeginIns(ImagePreviewerContainerActivity::class.java.getName())
        super.onResume()
        /*全埋点call onResume end*/NBSAppInstrumentation.activityResumeEndIns(); //此处为全埋点代码，请忽略
    }

    override fun onStart() {
        /*全埋点call onStart begin*/NBSApplicationStateMonitor.getInstance().activityStarted(ImagePreviewerContainerActivity::class.java.getName())
        super.onStart()
        /*全埋点call onStart end*/NBSAppInstrumentation.activityStartEndIns(); //此处为全埋点代码，请忽略
    }

    override fun onStop() {
        /*全埋点call onStop begin*/NBSApplicationStateMonitor.getInstance().activityStopped(ImagePreviewerContainerActivity::class.java.getName())
        super.onStop()
    }

    /**
     * onFragmentManagerReady runs inside onCreate after super.onCreate has restored state, and it
     * runs on the activity's own supportFragmentManager.
     */
    interface FragmentManagerCallback {
        fun onFragmentManagerReady(fragmentManager: FragmentManager)
    }
}
