/*
 * Shows a debug screen with two action buttons and a fixed block of build and environment text.
 * Each lifecycle callback is wrapped in tracing calls. onCreate starts a trace and then lets
 * PatchProxy take over the whole method; on either path the create trace is closed before it
 * returns. Touch events are reported to the gesture recorder before normal dispatch.
 */
package com.ralsavex.luxurybusiness.module.debug

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.debug.TrackClickListener
import app.debug.UpdateRemindClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.luxurybusiness.R
import com.ralsavex.zzrouter.annotation.RouteParam

@NBSInstrumented
@RouteParam
class DebugPageActivity : AppCompatActivity() {


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(DebugPageActivity::class.java.getName())
        // When the proxy result reports isSupported, the rest of onCreate is skipped, including
        // super.onCreate and the layout. The create trace still has to be ended here, because
        // startTracing has already run.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 5462, arrayOf<Class<*>?>(
                Bundle::class.java
            ), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug)

        // Each view is asserted non-null with !!, so the layout must contain btn_exception,
        // btn_update and text, or onCreate throws. The exception button gets the shared INSTANCE
        // listener, while the update button gets a new listener bound to this activity.
        findViewById<AppCompatButton>(R.id.btn_exception)!!.setOnClickListener(TrackClickListener.INSTANCE)
        findViewById<AppCompatButton>(R.id.btn_update)!!.setOnClickListener(UpdateRemindClickListener(this))

        // A raw string literal is shown exactly as written, including its leading indentation and
        // line breaks; none of these values are read at runtime.
        findViewById<TextView>(R.id.text)!!.text = """
                是否64位：true
                是否生产环境：true
                versionName：2.0.0
                versionCode：2000000
                自定义http环境：
                自定义im环境：
                构建TAG：TAG_android-luxury_business_app-release-5210-16-2.0.0-20260317134008-main
                构建时间：2026-03-17 13:43:57
            """
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Each event goes to the gesture recorder first, and the returned result comes only from the
     * normal super dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DebugPageActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // The resume begin and end calls bracket super.onResume so that the traced span covers
        // only the framework work.
        NBSAppInstrumentation.activityResumeBeginIns(DebugPageActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DebugPageActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported before super.onStop, and unlike onStart there is no matching end
        // call.
        NBSApplicationStateMonitor.getInstance().activityStopped(DebugPageActivity::class.java.getName())
        super.onStop()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
