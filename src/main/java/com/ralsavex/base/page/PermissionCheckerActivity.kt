/*
 * Gates the launch of another activity: it unwraps the target Intent passed in its own-named
 * extra, reads a PermissionScene annotation from the target class, and turns the annotation's
 * items into a permission request before that target is shown. Each step first offers itself to a
 * Robust PatchProxy, and when isSupported is true the patch's result replaces the built-in logic.
 * If there is no scene or no described permission, the target is launched at once and this
 * activity finishes. Otherwise the request goes out with a PermissionCallback holding the target,
 * and onCreate returns without finishing. Lifecycle overrides only add NBS tracing around the base
 * calls.
 */
package com.ralsavex.base.page

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.base.permission.PermissionValue
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene
import shared.platform.base.callback.PermissionCallback
import shared.platform.base.permission.ActionLogStore
import shared.platform.base.permission.NotificationBuilder
import shared.platform.base.permission.PermissionScene
import shared.platform.privacy.permission.PrivacyModule
import app.permission.request.PermissionHelper
import app.shared.module.privacy.permission.PermissionRegistry
import app.permission.request.PermissionRequest2
import app.permission.scene.ResultCallback
import app.log.Logger
import java.util.ArrayList

@NBSInstrumented
open class PermissionCheckerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        // A patch for this method replaces all of onCreate, including super.onCreate; the trace
        // end call is still made so the tracing started above is closed.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 937, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // Without this extra nothing is forwarded or finished, and the activity is left as the
        // base class set it up.
        if (intent != null && intent.hasExtra("PermissionCheckerActivity")) {
            val target = intent.getParcelableExtra<Intent>("PermissionCheckerActivity")!!.apply {
                // The class loader is set so extras holding app-defined Parcelable types can be
                // unparcelled when they are copied below.
                setExtrasClassLoader(this@PermissionCheckerActivity.javaClass.classLoader)
            }
            // Only the component and extras are copied; the action, data and flags of the wrapped
            // Intent are not carried over to the launch.
            val trueTarget = Intent().apply {
                component = target.component
                putExtras(target)
            }
            val sceneParser = ActionLogStore.getInstance()
            // Reads the scene annotation declared on the target activity class
            val sceneResult = PatchProxy.proxy(arrayOf<Any?>(trueTarget), sceneParser, ActionLogStore.changeQuickRedirect, false, 1267,
                    arrayOf<Class<*>>(Intent::class.java), PermissionScene::class.java)
            // A non-null scene is required for any permission check; any reflection failure, such
            // as an unknown class name, yields null and so leads to a direct launch.
            val scene: PermissionScene? = if (sceneResult.isSupported) {
                sceneResult.result as PermissionScene?
            } else {
                try {
                    val component = trueTarget.component
                    if (component != null) {
                        Class.forName(component.className).getAnnotation(PermissionScene::class.java)
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }
            if (scene != null) {
                val usageSceneResult = PatchProxy.proxy(arrayOf<Any?>(scene), sceneParser, ActionLogStore.changeQuickRedirect, false, 1268,
                        arrayOf<Class<*>>(PermissionScene::class.java), UsageScene::class.java)
                val usageScene: UsageScene = if (usageSceneResult.isSupported) {
                    usageSceneResult.result as UsageScene
                } else {
                    val sceneId = scene.sceneId
                    val sceneName = scene.sceneName
                    // Both fields must be non-empty for a custom scene; for example, an id with an
                    // empty name yields UsageScene.DEFAULT.
                    if (!TextUtils.isEmpty(sceneId) && !TextUtils.isEmpty(sceneName)) {
                        UsageScene(sceneId, sceneName)
                    } else {
                        UsageScene.DEFAULT
                    }
                }
                val permissionsResult = PatchProxy.proxy(arrayOf<Any?>(scene), sceneParser, ActionLogStore.changeQuickRedirect, false, 1269,
                        arrayOf<Class<*>>(PermissionScene::class.java), Array<PermissionValue>::class.java)
                val permissions: Array<PermissionValue> = if (permissionsResult.isSupported) {
                    @Suppress("UNCHECKED_CAST")
                    permissionsResult.result as Array<PermissionValue>
                } else {
                    // Items without a description are skipped
                    val list = ArrayList<PermissionValue>()
                    // For items with descriptions "a", "" and "b", the array holds two values, in
                    // item order.
                    for (item in scene.items) {
                        if (!TextUtils.isEmpty(item.description)) {
                            list.add(PermissionValue(item.description, item.block))
                        }
                    }
                    list.toTypedArray()
                }
                // An empty array, for example when every item lacks a description, is treated like
                // having no scene, and the target is launched directly.
                if (permissions.isNotEmpty()) {
                    val checker = NotificationBuilder.getInstance()
                    // The callback is given this activity and the unwrapped target Intent.
                    val callback = PermissionCallback(this, trueTarget)
                    if (!PatchProxy.proxy(arrayOf<Any?>(this, usageScene, permissions, callback), checker, NotificationBuilder.changeQuickRedirect, false, 1257,
                            arrayOf<Class<*>>(FragmentActivity::class.java, UsageScene::class.java, Array<PermissionValue>::class.java, ResultCallback::class.java),
                            Void.TYPE).isSupported) {
                        // This built-in path runs when no patch handles the request, and it
                        // collects a PermissionDetail for each value registered in
                        // PermissionRegistry.
                        val request = PermissionRequest2.obtain().setUsageScene(usageScene)
                        for (value in permissions) {
                            // Touches the privacy module before using its permission helper
                            val redirect = PrivacyModule.changeQuickRedirect
                            val helper = PermissionHelper
                            val permission = value.permission
                            val detail: PermissionDetail? = PermissionRegistry.getPermissionDetail(permission)
                            // Unregistered permissions are logged with their value and left out,
                            // so the request may hold fewer entries than the array, or none at
                            // all.
                            if (detail == null) {
                                Logger.logFormat(30,
                                        "checkFunctionPermissions \u4f7f\u7528\u4e86\u672a\u6ce8\u518c\u7684\u6743\u9650\uff1a%s\uff0c\u8bf7\u5728ZZPrivacy.permission().registerPermissions()\u4e2d\u5148\u6ce8\u518c",
                                        value)
                            } else {
                                request.addPermission(detail)
                            }
                        }
                        val redirect = PrivacyModule.changeQuickRedirect
                        // The request is sent even if no detail was added to it.
                        PermissionHelper.requestPermissions(this, request, callback)
                    }
                    // Returning here skips both the direct launch and finish, which leaves this
                    // activity open while the request is handled.
                    NBSAppInstrumentation.activityCreateEndIns()
                    return
                }
            }
            // The target goes through startActivityWithoutCheck, and finishing right after removes
            // this pass-through activity, so Back does not return to it.
            startActivityWithoutCheck(trueTarget, false, 0)
            finish()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Touch events are reported to NBS gesture tracing before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    companion object {
        /**
         * Robust reads this field for patches of this class; while it is null, every PatchProxy
         * call above reports isSupported as false and the built-in code runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
