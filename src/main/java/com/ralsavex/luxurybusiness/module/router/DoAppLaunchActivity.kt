/*
 * Acts as a trampoline with no layout. It may forward its own intent to LaunchActivity, passes
 * that intent to AppLaunchUtils, and finishes itself in onResume without a transition animation.
 * finish, onCreate and onResume each offer the call to PatchProxy first and return early when it
 * reports isSupported. Lifecycle callbacks are bracketed by tracing begin and end calls, and every
 * return path of onCreate and onResume closes its trace, so the trace stays balanced whichever
 * branch is taken.
 */
package com.ralsavex.luxurybusiness.module.router

import android.content.ComponentName
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppLifecycleCallbacks
import app.launch2.AppLaunchUtils
import app.log.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.luxurybusiness.LaunchActivity

@NBSInstrumented
class DoAppLaunchActivity : FragmentActivity() {
    override fun finish() {
        // When the proxy reports isSupported, super.finish is not called here.
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                5515,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Setting both transition resources to 0 after super.finish removes the exit animation on
        // every finish, including the one from onResume.
        super.finish()
        overridePendingTransition(0, 0);

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(DoAppLaunchActivity::class.java.getName())
        // On the early-return path, neither super.onCreate nor the launch handling runs.
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                5513,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // With no intent there is nothing to hand on, so only the trace is closed. onResume still
        // finishes the activity.
        if (getIntent() == null) {
            Logger.info("DoAppLaunchActivity intent is null")
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        Logger.info("DoAppLaunchActivity AppLifeCycleBoot.appLaunched=" + AppLifecycleCallbacks.isAppForeground())
        // When the app is not in the foreground, this activity's own intent is retargeted to
        // LaunchActivity and started, so extras such as PUSH_VO_KEY travel with it.
        if (!AppLifecycleCallbacks.isAppForeground()) {
            getIntent()?.setComponent(ComponentName(this, LaunchActivity::class.java))
            startActivity(getIntent())
        }

        // Runs in both cases. When the branch above was taken, it receives the same intent object,
        // now with LaunchActivity as its component.
        AppLaunchUtils.handleLaunch(this, getIntent())
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DoAppLaunchActivity::class.java.getName())
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                5514,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }
        super.onResume()

        // Finishing here means the activity lives for only one pass through create, start and
        // resume. The next line repeats the zero animation already applied in finish.
        finish()
        overridePendingTransition(0, 0)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Each touch is recorded before normal dispatch, which alone decides the returned result.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DoAppLaunchActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The start is reported before super.onStart, and the end call follows it. onStop reports
        // the stop with no end call.
        NBSApplicationStateMonitor.getInstance().activityStarted(DoAppLaunchActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DoAppLaunchActivity::class.java.getName())
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
