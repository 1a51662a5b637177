/*
 * Base class for app fragments that adds patch hooks, lifecycle event dispatch, a per-fragment
 * trace handle and busy-state forwarding on top of Fragment. onAttach stores the host as
 * attachedActivity and onDestroy clears it, and setBusy reaches a BaseActivity host through that
 * field. traceConfig is built with the instance, rebuilt in onCreate when missing or cancelled,
 * and cancelled in onDestroy. startActivity and startActivityForResult differ from the other
 * callbacks, because EventDispatcher.intercept can veto the launch, in which case super is never
 * called.
 */
package com.ralsavex.base.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import app.lifecycle.hook.EventDispatcher
import app.lifecycle.hook.FragmentActionFour
import app.lifecycle.hook.FragmentActionOne
import app.lifecycle.hook.FragmentActionThree
import app.lifecycle.hook.FragmentActionTwo
import app.lifecycle.hook.FragmentAttachCallback
import app.lifecycle.hook.FragmentBundleCallback
import app.lifecycle.hook.FragmentFlagAction
import app.lifecycle.hook.FragmentFlagActionTwo
import app.lifecycle.hook.FragmentIntentBundleLambda
import app.lifecycle.hook.FragmentReadyCallback
import app.lifecycle.hook.FragmentResultLambda
import app.lifecycle.hook.FragmentResumeCallback
import app.lifecycle.hook.FragmentStartCallback
import app.lifecycle.hook.FragmentViewBundleAction
import foundation.cancel.Cancellable
import app.log.Logger

/**
 * Base fragment for app pages. Each lifecycle callback does three things in order. First, a loaded
 * patch can replace the whole method. Second, EventDispatcher sees the event before
 * Fragment's own handling. Third, super runs. Keep this order when adding callbacks, since hooks
 * rely on seeing events before the framework reacts.
 */
open class BaseFragment : Fragment() {

    /**
     * One static slot for the whole class, subclasses included. Every method's first
     * PatchProxy.proxy call passes it together with that method's own constant.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    /**
     * Null before onAttach and after onDestroy. setBusy reads this field, so busy calls made
     * outside that window do nothing.
     */
    @JvmField
    var attachedActivity: FragmentActivity? = null

    /**
     * Uses the runtime class, so each subclass logs under its own name. canonicalName is null for
     * anonymous and local classes.
     */
    @JvmField
    var tag: String? = javaClass.canonicalName
    /**
     * Built during construction from tag, cancelled in onDestroy, and rebuilt in onCreate when it
     * is null or cancelled.
     */
    @JvmField
    var traceConfig: Cancellable? = Cancellable.TraceConfigBuilder().build(false, tag)

    open fun needSlideBack(): Boolean = false

    /**
     * Forwards only when the host is a BaseActivity; a null host or any other FragmentActivity
     * makes this a no-op. For example, setBusy(true) on a fragment inside a plain FragmentActivity
     * changes nothing.
     */
    fun setBusy(busy: Boolean) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(busy), this, changeQuickRedirect, false,
                869, arrayOf<Class<*>?>(Boolean::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) return
        attachedActivity.let {
            if (it is BaseActivity) {
                it.setOnBusy(busy)
            }
        }
    }
    
    /**
     * Uses the same forwarding as the one-argument form and passes flag through unchanged to
     * BaseActivity.setOnBusy.
     */
    fun setBusy(busy: Boolean, flag: Boolean) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(busy, flag), this, changeQuickRedirect,
                false, 873, arrayOf<Class<*>?>(Boolean::class.java, Boolean::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) return
        attachedActivity.let {
            if (it is BaseActivity) {
                it.setOnBusy(busy, flag)
            }
        }
    }

    /**
     * The host must be a FragmentActivity, or the cast after super throws ClassCastException.
     * attachedActivity is assigned last, so hooks and super.onAttach still see the previous value,
     * which is null on a first attach.
     */
    override fun onAttach(context: Context) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false,
                855, arrayOf<Class<*>?>(Context::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) return
        // Lifecycle hooks observe each callback unless a patch takes it over
        if (!PatchProxy.proxy(arrayOf(this, context), null, EventDispatcher.changeQuickRedirect, true,
                1051, arrayOf<Class<*>?>(Fragment::class.java, Context::class.java), Void.TYPE).isSupported) {
            // The surrounding proxy passes EventDispatcher's slot with a null receiver, as for a
            // static call. When a patch handles it, this dispatch is skipped but super.onAttach
            // still runs. Every callback below repeats this pattern.
            EventDispatcher.dispatchEvent(FragmentAttachCallback(this, context))
        }
        super.onAttach(context)
        attachedActivity = context as FragmentActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false,
                857, arrayOf<Class<*>?>(Bundle::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf(this, savedInstanceState), null, EventDispatcher.changeQuickRedirect, true,
                1053, arrayOf<Class<*>?>(Fragment::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentBundleCallback(this, savedInstanceState))
        }
        super.onCreate(savedInstanceState)
        // A fragment whose handle was already cancelled gets a fresh one here. The rebuild uses
        // javaClass.name, which is never null, unlike the canonical name behind tag.
        val config = traceConfig
        if (config == null || config.isCancelled()) {
            traceConfig = Cancellable.TraceConfigBuilder().build(false, javaClass.name)
        }
        Logger.log(20, "FragmentLifeCycle: %s onCreate", tag)
    }

    /**
     * Order matters here. setBusy(false) runs while attachedActivity is still set, so a host left
     * busy by this fragment is released. Clearing attachedActivity first would turn that call into
     * a no-op.
     */
    override fun onDestroy() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
                865, arrayOf<Class<*>?>(), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, EventDispatcher.changeQuickRedirect, true,
                1062, arrayOf<Class<*>?>(Fragment::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentReadyCallback(this))
        }
        Logger.log(20, "FragmentLifeCycle: %s onDestroy", tag)
        super.onDestroy()
        traceConfig?.cancel()
        setBusy(false)
        attachedActivity = null

    }

    override fun onDestroyView() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
                866, arrayOf<Class<*>?>(), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, EventDispatcher.changeQuickRedirect, true,
                1061, arrayOf<Class<*>?>(Fragment::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentActionOne(this))
        }
        super.onDestroyView()
    }

    /**
     * attachedActivity is already null here, because onDestroy clears it and runs before onDetach.
     */
    override fun onDetach() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
                856, arrayOf<Class<*>?>(), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, EventDispatcher.changeQuickRedirect, true,
                1052, arrayOf<Class<*>?>(Fragment::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentResumeCallback(this))
        }
        super.onDetach()
    }

    /**
     * The hidden flag reaches hooks twice: once as-is here, and once inverted through
     * setUserVisibleHint below.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(hidden), this, changeQuickRedirect, false,
                859, arrayOf<Class<*>?>(Boolean::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf(this, hidden), null, EventDispatcher.changeQuickRedirect, true,
                1055, arrayOf<Class<*>?>(Fragment::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentFlagAction(this, hidden))
        }
        super.onHiddenChanged(hidden)
        // The assignment goes through the overridden setUserVisibleHint. For hidden=true, its
        // patch check runs and FragmentFlagActionTwo(this, false) is dispatched after
        // FragmentFlagAction(this, true) above.
        userVisibleHint = !hidden
    }

    override fun onPause() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
                863, arrayOf<Class<*>?>(), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, EventDispatcher.changeQuickRedirect, true,
                1059, arrayOf<Class<*>?>(Fragment::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentActionFour(this))
        }
        Logger.log(20, "FragmentLifeCycle: %s onPause", tag)
        super.onPause()
    }

    override fun onResume() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
                861, arrayOf<Class<*>?>(), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, EventDispatcher.changeQuickRedirect, true,
                1057, arrayOf<Class<*>?>(Fragment::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentActionThree(this))
        }
        Logger.log(20, "FragmentLifeCycle: %s onResume", tag)
        super.onResume()
    }

    override fun onStart() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
                860, arrayOf<Class<*>?>(), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, EventDispatcher.changeQuickRedirect, true,
                1056, arrayOf<Class<*>?>(Fragment::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentActionTwo(this))
        }
        Logger.log(20, "FragmentLifeCycle: %s onStart", tag)
        super.onStart()
    }

    /**
     * onStop logs but, unlike onDestroy, leaves traceConfig and busy state untouched.
     */
    override fun onStop() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
                864, arrayOf<Class<*>?>(), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, EventDispatcher.changeQuickRedirect, true,
                1060, arrayOf<Class<*>?>(Fragment::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentStartCallback(this))
        }
        Logger.log(20, "FragmentLifeCycle: %s onStop", tag)
        super.onStop()
    }

    /**
     * The hook receives the newly created view and the saved state before super.onViewCreated
     * runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect,
                false, 858, arrayOf<Class<*>?>(View::class.java, Bundle::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf(this, view, savedInstanceState), null, EventDispatcher.changeQuickRedirect, true,
                1054, arrayOf<Class<*>?>(Fragment::class.java, View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentViewBundleAction(this, view, savedInstanceState))
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Reached both from the framework and from onHiddenChanged, so hooks see every visibility hint
     * set through either path.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(isVisibleToUser), this, changeQuickRedirect, false, 862, arrayOf<Class<*>?>(Boolean::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) return
        if (!PatchProxy.proxy(arrayOf(this, isVisibleToUser), null, EventDispatcher.changeQuickRedirect, true,
                1058, arrayOf<Class<*>?>(Fragment::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            EventDispatcher.dispatchEvent(FragmentFlagActionTwo(this, isVisibleToUser))
        }
        super.setUserVisibleHint(isVisibleToUser)
    }
    /**
     * Fragment's one-argument startActivity(intent) forwards here with null options, so both forms
     * pass through the interception.
     */
    override fun startActivity(intent: Intent, options: Bundle?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(intent, options), this, changeQuickRedirect,
                false, 876, arrayOf<Class<*>?>(Intent::class.java, Bundle::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) return
        // A hook may take over the launch
        val hookResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this, intent, options), null,
                EventDispatcher.changeQuickRedirect, true, 1063,
                arrayOf<Class<*>?>(Fragment::class.java, Intent::class.java, Bundle::class.java), Boolean::class.javaPrimitiveType)
        // A patched hook supplies the verdict as its Boolean result; otherwise
        // EventDispatcher.intercept decides. A verdict of true returns before super.startActivity,
        // so no activity launches, while false launches normally.
        val intercepted = if (hookResult.isSupported) {
            hookResult.result as Boolean
        } else {
            EventDispatcher.intercept(FragmentIntentBundleLambda(this, intent, options))
        }
        if (intercepted) return
        super.startActivity(intent, options)
    }

    /**
     * Mirrors startActivity with requestCode added, and the two-argument form forwards here with
     * null options. When the launch is intercepted, super is skipped and the framework never
     * starts an activity for requestCode.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(intent, requestCode, options), this, changeQuickRedirect,
                false, 877, arrayOf<Class<*>?>(Intent::class.java, Int::class.java, Bundle::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) return
        val hookResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this, intent, requestCode, options), null,
                EventDispatcher.changeQuickRedirect, true, 1064,
                arrayOf<Class<*>?>(Fragment::class.java, Intent::class.java, Int::class.java, Bundle::class.java),
                Boolean::class.javaPrimitiveType)
        val intercepted = if (hookResult.isSupported) {
            hookResult.result as Boolean
        } else {
            EventDispatcher.intercept(FragmentResultLambda(this, intent, requestCode, options))
        }
        if (intercepted) return
        super.startActivityForResult(intent, requestCode, options)
    }
}
