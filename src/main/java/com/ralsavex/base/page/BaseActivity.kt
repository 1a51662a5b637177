/*
 * Gives every screen a shared base activity that sends each lifecycle callback, activity start,
 * finish, back press and key event through ActivityAspect before the superclass runs, and that
 * owns one loading dialog. Nearly every method first asks PatchProxy, with changeQuickRedirect and
 * a per-method index, whether a replacement is supported; if so, its result is returned and the
 * rest of the body is skipped. Lifecycle callbacks hand an event object to
 * ActivityAspect.dispatchEvent, while finish, starts, back and key handling ask
 * ActivityAspect.interceptEvent and stop when it returns true. TAG and mActivityUniqueId are set
 * in onCreate and written out in onSaveInstanceState, so a recreated activity keeps both values.
 * The busy dialog is built lazily by setOnBusy or setOnBusyWithString, shared by both, and torn
 * down in onDestroy.
 */
package com.ralsavex.base.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.lib.slideback.ZZSlideBackActivity

import app.log.Logger
import foundation.cancel.Cancellable
import common.toolkit.base.page.ActionLogStore
import common.toolkit.base.page.R
import app.lifecycle.hook.ActivityAspect
import app.lifecycle.hook.ActivityAction
import app.lifecycle.hook.ActivityActionFive
import app.lifecycle.hook.ActivityActionFour
import app.lifecycle.hook.ActivityActionThree
import app.lifecycle.hook.ActivityActionTwo
import app.lifecycle.hook.ActivityBundleAction
import app.lifecycle.hook.ActivityBundleActionTwo
import app.lifecycle.hook.ActivityIntentInterceptor
import app.lifecycle.hook.ActivityIntentLambda
import app.lifecycle.hook.ActivityKeyDownInterceptLambda
import app.lifecycle.hook.ActivityKeyPressInterceptLambda
import app.lifecycle.hook.ActivityKeyUpInterceptLambda
import app.lifecycle.hook.ActivityResultLambda
import app.lifecycle.hook.ActivityResumeInterceptLambda
import app.lifecycle.hook.ActivityStartInterceptLambda
import app.lifecycle.hook.ActivityTaskLambda
import app.lifecycle.hook.KeyEventInterceptor
import app.lifecycle.hook.PermissionResultLambda
import app.service.ServiceLocator
import common.toolkit.tracking.page.PageCodeRegistry

/**
 * Implements View.OnClickListener so subclasses can register the activity itself as a listener;
 * onClick reports every click to AutoTrackClick and hides the keyboard only for the content root.
 */
open class BaseActivity : ZZSlideBackActivity(), View.OnClickListener {
    /**
     * Built when the instance is constructed, rebuilt in onCreate if it is missing or already
     * cancelled, and cancelled in onDestroy; the non-null assertion in onDestroy relies on
     * onCreate having run.
     */
    private var cancellable: Cancellable? = Cancellable.TraceConfigBuilder().build(false, javaClass.name)
    /**
     * Bound to this activity. setOnBusyDelay locks on it and uses it to schedule or cancel a
     * delayed busy state, and onDestroy cancels any pending delay through it.
     */
    private val showBusyDelayManager = ActionLogStore(this)
    /**
     * Only stored and returned by setCommandInfo and getCommandInfo; nothing else in this class
     * reads it.
     */
    private var commandInfo: String? = null
    /**
     * Null whenever no dialog exists. Hiding and onDestroy reset it to null, so the next show
     * builds a fresh dialog with the cancelable value passed at that time.
     */
    private var mBusyDialog: ZZLoadingDialog? = null

    @JvmField
    var createTimestamp = System.currentTimeMillis()

    @JvmField
    var TAG: String? = ""

    /**
     * Becomes true only when finish() gets past both the PatchProxy check and the ActivityAspect
     * interception; an intercepted finish leaves it false.
     */
    var isPageFinishByHand = false
        private set

    @Deprecated("")
    open fun shouldRememberTop(): Boolean {
        return true
    }

    /**
     * Acts only when the input method is active and some view holds focus; it hides the keyboard
     * using that view's window token with no flags.
     */
    private fun hideZZSoftKeyboard() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 843, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            val currentFocusView = currentFocus
            if (currentFocusView != null) {
                imm.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
            }
        }
    }

    /**
     * Steps run in a fixed order: the PatchProxy check, then interception through ActivityAspect
     * (a PatchProxy result for ActivityAspect if supported, else interceptEvent with
     * ActivityStartInterceptLambda). A true answer cancels the finish completely.
     */
    override fun finish() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 839, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val interceptResult = PatchProxy.proxy(arrayOf<Any?>(this), null, ActivityAspect.changeQuickRedirect, true, 977,
                arrayOf<Class<*>>(Activity::class.java), Boolean::class.java)
        val intercepted = if (interceptResult.isSupported) {
            interceptResult.result as Boolean
        } else {
            ActivityAspect.interceptEvent(ActivityStartInterceptLambda(this))
        }
        if (intercepted) {
            return
        }
        // Set before super.finish() so that code reacting during the finish already sees the flag.
        isPageFinishByHand = true
        super.finish()
    }

    @Deprecated("")
    open fun finish(animate: Boolean) {
        finish()
        if (animate) {
            overridePendingTransition(R.anim.lib_basepage_slide_in_from_left, R.anim.lib_basepage_slide_out_to_right)
        }
    }

    open fun autoAddLegoPageCode(): Boolean {
        return true
    }

    /**
     * Null until onCreate, where it is restored from the saved bundle or generated with
     * getActivityUniqueTag.
     */
    private var mActivityUniqueId: String? = null

    fun getActivityUniqueId(): String? {
        return mActivityUniqueId
    }

    open fun getCancellable(): Cancellable? {
        return cancellable
    }

    /**
     * 直接调用父类方法启动，不经过拦截
     */
    open fun startActivityWithoutCheck(it: Intent?, outAnim: Boolean, requestCode: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(it, (if (outAnim) 1 else 0).toByte(), requestCode), this, changeQuickRedirect, false, 841, arrayOf<Class<*>>(
                Intent::class.java, Boolean::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) return
        super.startActivityForResult(it, requestCode, null)
        // When outAnim is false, the default transition is replaced by calling
        // overridePendingTransition with -1 for both animation resources.
        if (!outAnim) {
            overridePendingTransition(-1, -1)
        }
    }

    @Deprecated("")
    open fun getPageID(): Int {
        Log.e(TAG, "this method(getPageID()) is deprecated !!!")
        return 0
    }

    @Deprecated("")
    open fun setPageID(pageID: Int) {
        Log.e(TAG, "this method(setPageID()) is deprecated !!!")
    }

    @NonNull
    open fun getPageNameCode(): Pair<String?, String?> {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 852, arrayOfNulls<Class<*>>(0), Pair::class.java)
        if (result.isSupported) {
            return result.result as Pair<String?, String?>
        }
        val className = javaClass.name
        // A supported PatchProxy result for PageCodeRegistry takes the place of the map lookup
        // below.
        val pageCodeResult = PatchProxy.proxy(arrayOf<Any?>(className), null, PageCodeRegistry.changeQuickRedirect, true, 13031,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        val pageCode: String? = if (pageCodeResult.isSupported) {
            pageCodeResult.result as String?
        } else {
            PageCodeRegistry.pageCodes[className]
        }
        return if (TextUtils.isEmpty(pageCode)) {
            Pair("0", "0")
        } else Pair(pageCode, (createTimestamp % 1000000000L).toString())
    }

    /**
     * Activity.startActivity forwards to startActivityForResult with requestCode -1, so plain
     * starts also pass through this check. When ActivityIntentInterceptor reports true, the
     * activity is never started and nothing is reported back to the caller.
     */
    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent, requestCode, options), this, changeQuickRedirect, false, 840,
                        arrayOf<Class<*>>(Intent::class.java, Int::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        val interceptResult = PatchProxy.proxy(arrayOf<Any?>(this, intent, requestCode, options), null, ActivityAspect.changeQuickRedirect, true, 975,
                arrayOf<Class<*>>(Activity::class.java, Intent::class.java, Int::class.java, Bundle::class.java), Boolean::class.java)
        val intercepted = if (interceptResult.isSupported) {
            interceptResult.result as Boolean
        } else {
            // The intent must be non-null on this path, because the interceptor is built with a
            // non-null assertion.
            ActivityAspect.interceptEvent(ActivityIntentInterceptor(this, intent!!, requestCode, options))
        }
        if (intercepted) {
            return
        }
        super.startActivityForResult(intent, requestCode, options)
    }

    @Deprecated("")
    open fun startActivityForResult(it: Intent?, requestCode: Int, outAnim: Boolean) {
        startActivityForResult(it, requestCode, null)
        if (!outAnim) {
            overridePendingTransition(-1, -1)
        }
    }

    @Deprecated("")
    open fun onDialogDismiss(dialogId: Int) {}

    @Deprecated("")
    open fun startActivity(it: Intent, outAnim: Boolean) {
        startActivity(it)
        if (!outAnim) {
            overridePendingTransition(-1, -1)
        }
    }

    @Deprecated("")
    open fun startActivityNoAnim(it: Intent) {
        startActivity(it)
        overridePendingTransition(-1, -1)
    }

    /**
     * Defaults to true unless a subclass overrides it or PatchProxy supplies a value.
     */
    open fun isNeedImmersionStatusBar(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 820, arrayOfNulls<Class<*>>(0), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean
        return true
    }

    /**
     * Get Window is FLAG_TRANSLUCENT_STATUS
     */
    open fun isTranslucentStatus(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 821, arrayOfNulls<Class<*>>(0), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Tests the translucent-status bit in the window's current layout flags; it reads the live
        // attributes, so the answer reflects any flag change made after onCreate.
        return (window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
    }

    /**
     * ActivityAspect receives the bundle before TAG is assigned, so listeners running in that
     * dispatch see the empty initial TAG. Restoring the identity fields comes before
     * super.onCreate, so subclass code that runs after calling super can already read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 824, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this, savedInstanceState), null, ActivityAspect.changeQuickRedirect, true, 965,
                        arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            ActivityAspect.dispatchEvent(ActivityBundleAction(this, savedInstanceState))
        }
        // On recreation the saved tag is reused, so its hash suffix belongs to the earlier
        // instance rather than this object. A fresh start gives TAG and mActivityUniqueId the same
        // text, because both come from getActivityUniqueTag(this).
        TAG = savedInstanceState?.getString(BUNDLE_KEY_TAG) ?: getActivityUniqueTag(this)
        mActivityUniqueId = savedInstanceState?.getString(BUNDLE_KEY_ACTIVITY_UNIQUE_ID) ?: getActivityUniqueTag(this)
        // Covers an instance whose cancellable was already cancelled, so later work registered on
        // getCancellable() is not born cancelled.
        if (cancellable == null || cancellable!!.isCancelled()) {
            cancellable = Cancellable.TraceConfigBuilder().build(false, javaClass.name)
        }
        Logger.printf(20, "ActivityLifeCycle: %s onCreate", getTag())
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 823, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this, intent), null, ActivityAspect.changeQuickRedirect, true, 964,
                        arrayOf<Class<*>>(Activity::class.java, Intent::class.java), Void.TYPE).isSupported) {
            // Listeners get the new intent before the superclass handles it.
            ActivityAspect.dispatchEvent(ActivityIntentLambda(this, intent))
        }
        super.onNewIntent(intent)
    }

    override fun onRestart() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 825, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, ActivityAspect.changeQuickRedirect, true, 966,
                        arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            ActivityAspect.dispatchEvent(ActivityTaskLambda(this))
        }
        // Restarting begins a new visit to the page, so the number that getPageNameCode derives
        // from this timestamp changes too.
        createTimestamp = System.currentTimeMillis()
        Logger.printf(20, "ActivityLifeCycle: %s onRestart", getTag())
        super.onRestart()
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 826, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, ActivityAspect.changeQuickRedirect, true, 967,
                        arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            // Like the other lifecycle callbacks, the ActivityAspect event is sent before the
            // superclass method runs.
            ActivityAspect.dispatchEvent(ActivityAction(this))
        }
        Logger.printf(20, "ActivityLifeCycle: %s onStart", getTag())
        super.onStart()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 827, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, ActivityAspect.changeQuickRedirect, true, 968,
                        arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            ActivityAspect.dispatchEvent(ActivityActionTwo(this))
        }
        Logger.printf(20, "ActivityLifeCycle: %s onResume", getTag())
        super.onResume()
    }

    /**
     * The custom keys are written after super.onSaveInstanceState and read back in onCreate under
     * the same constant names. Renaming a key on only one side would make every recreation
     * generate a new tag.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(arrayOf<Any?>(outState), this, changeQuickRedirect, false, 830, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this, outState), null, ActivityAspect.changeQuickRedirect, true, 971,
                        arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            ActivityAspect.dispatchEvent(ActivityBundleActionTwo(this, outState))
        }
        super.onSaveInstanceState(outState)
        val activityTag = TAG
        if (outState != null && activityTag != null) {
            outState.putString(BUNDLE_KEY_TAG, activityTag)
        }
        if (outState != null && mActivityUniqueId != null) {
            outState.putString(BUNDLE_KEY_ACTIVITY_UNIQUE_ID, mActivityUniqueId)
        }
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 828, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, ActivityAspect.changeQuickRedirect, true, 969,
                        arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            ActivityAspect.dispatchEvent(ActivityActionThree(this))
        }
        Logger.printf(20, "ActivityLifeCycle: %s onPause", getTag())
        super.onPause()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 829, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, ActivityAspect.changeQuickRedirect, true, 970,
                        arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            ActivityAspect.dispatchEvent(ActivityActionFour(this))
        }
        Logger.printf(20, "ActivityLifeCycle: %s onStop", getTag())
        super.onStop()
    }

    /**
     * Teardown order: notify ActivityAspect, let the superclass destroy, cancel the cancellable,
     * drop any pending delayed busy request so it cannot fire later, then dismiss the dialog and
     * clear the reference.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 831, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, ActivityAspect.changeQuickRedirect, true, 972,
                        arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            ActivityAspect.dispatchEvent(ActivityActionFive(this))
        }
        Logger.printf(20, "ActivityLifeCycle: %s onDestroy", getTag())
        super.onDestroy()
        cancellable!!.cancel()
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), showBusyDelayManager, ActionLogStore.changeQuickRedirect, false, 942,
                        arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            showBusyDelayManager.cancelDelay()
        }
        if (mBusyDialog != null && mBusyDialog!!.isShowing) {
            mBusyDialog!!.dismiss()
        }
        mBusyDialog = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 832,
                        arrayOf<Class<*>>(Int::class.java, Int::class.java, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this, requestCode, resultCode, data), null, ActivityAspect.changeQuickRedirect, true, 973,
                        arrayOf<Class<*>>(Activity::class.java, Int::class.java, Int::class.java, Intent::class.java), Void.TYPE).isSupported) {
            // Results reach ActivityAspect listeners before the superclass and any fragment see
            // them.
            ActivityAspect.dispatchEvent(ActivityResultLambda(this, requestCode, resultCode, data))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 请求权限结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, @NonNull permissions: Array<String>, @NonNull grantResults: IntArray) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, permissions, grantResults), this, changeQuickRedirect, false, 833, arrayOf<Class<*>>(
                Int::class.java, Array<String>::class.java, IntArray::class.java), Void.TYPE).isSupported) return
        if (!PatchProxy.proxy(arrayOf<Any?>(this, requestCode, permissions, grantResults), null, ActivityAspect.changeQuickRedirect, true, 974,
                        arrayOf<Class<*>>(Activity::class.java, Int::class.java, Array<String>::class.java, IntArray::class.java), Void.TYPE).isSupported) {
            // Listeners see the permission outcome before the superclass dispatches it further.
            ActivityAspect.dispatchEvent(PermissionResultLambda(this, requestCode, permissions, grantResults))
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * When ActivityResumeInterceptLambda reports true, the back press is consumed and the
     * superclass never sees it.
     */
    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 838, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        val interceptResult = PatchProxy.proxy(arrayOf<Any?>(this), null, ActivityAspect.changeQuickRedirect, true, 976,
                arrayOf<Class<*>>(Activity::class.java), Boolean::class.java)
        val intercepted = if (interceptResult.isSupported) {
            interceptResult.result as Boolean
        } else {
            ActivityAspect.interceptEvent(ActivityResumeInterceptLambda(this))
        }
        if (intercepted) {
            return
        }
        // Any Exception thrown by the superclass back handling is printed and swallowed, so a back
        // press does not crash the screen.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An intercepted key-down returns true, which marks the event as consumed, and the superclass
     * is skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(keyCode, event), this, changeQuickRedirect, false, 834,
                arrayOf<Class<*>>(Int::class.java, KeyEvent::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val interceptResult = PatchProxy.proxy(arrayOf<Any?>(this, keyCode, event), null, ActivityAspect.changeQuickRedirect, true, 978,
                arrayOf<Class<*>>(Activity::class.java, Int::class.java, KeyEvent::class.java), Boolean::class.java)
        val intercepted = if (interceptResult.isSupported) {
            interceptResult.result as Boolean
        } else {
            ActivityAspect.interceptEvent(ActivityKeyDownInterceptLambda(this, keyCode, event))
        }
        if (intercepted) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(keyCode, event), this, changeQuickRedirect, false, 835,
                arrayOf<Class<*>>(Int::class.java, KeyEvent::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val interceptResult = PatchProxy.proxy(arrayOf<Any?>(this, keyCode, event), null, ActivityAspect.changeQuickRedirect, true, 979,
                arrayOf<Class<*>>(Activity::class.java, Int::class.java, KeyEvent::class.java), Boolean::class.java)
        val intercepted = if (interceptResult.isSupported) {
            interceptResult.result as Boolean
        } else {
            // The event must be non-null here, because KeyEventInterceptor is built with a
            // non-null assertion.
            ActivityAspect.interceptEvent(KeyEventInterceptor(this, keyCode, event!!))
        }
        if (intercepted) {
            return true
        }
        return super.onKeyLongPress(keyCode, event)
    }

    /**
     * Same interception pattern as onKeyDown, with repeatCount passed on to
     * ActivityKeyPressInterceptLambda.
     */
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(keyCode, repeatCount, event), this, changeQuickRedirect, false, 837,
                arrayOf<Class<*>>(Int::class.java, Int::class.java, KeyEvent::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val interceptResult = PatchProxy.proxy(arrayOf<Any?>(this, keyCode, repeatCount, event), null, ActivityAspect.changeQuickRedirect, true, 981,
                arrayOf<Class<*>>(Activity::class.java, Int::class.java, Int::class.java, KeyEvent::class.java), Boolean::class.java)
        val intercepted = if (interceptResult.isSupported) {
            interceptResult.result as Boolean
        } else {
            ActivityAspect.interceptEvent(ActivityKeyPressInterceptLambda(this, keyCode, repeatCount, event))
        }
        if (intercepted) {
            return true
        }
        return super.onKeyMultiple(keyCode, repeatCount, event)
    }

    /**
     * Same interception pattern as onKeyDown, using ActivityKeyUpInterceptLambda.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(keyCode, event), this, changeQuickRedirect, false, 836,
                arrayOf<Class<*>>(Int::class.java, KeyEvent::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val interceptResult = PatchProxy.proxy(arrayOf<Any?>(this, keyCode, event), null, ActivityAspect.changeQuickRedirect, true, 980,
                arrayOf<Class<*>>(Activity::class.java, Int::class.java, KeyEvent::class.java), Boolean::class.java)
        val intercepted = if (interceptResult.isSupported) {
            interceptResult.result as Boolean
        } else {
            ActivityAspect.interceptEvent(ActivityKeyUpInterceptLambda(this, keyCode, event))
        }
        if (intercepted) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    open fun getTag(): String? {
        return TAG
    }

    /**
     * Returns true once the activity is finishing or destroyed, which callers can use to drop late
     * callbacks.
     */
    open fun hasCancelCallback(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 822, arrayOfNulls<Class<*>>(0), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean
        if (isFinishing || isDestroyed) {
            return true
        }
        return false
    }

    /**
     * Shorthand for setOnBusyDelay(onBusy, true).
     */
    open fun setOnBusyDelay(onBusy: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (onBusy) 1 else 0).toByte()), this, changeQuickRedirect, false, 844, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) return
        setOnBusyDelay(onBusy, true)
    }

    /**
     * 请求延迟显示Busy
     */
    open fun setOnBusyDelay(onBusy: Boolean, cancelable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (onBusy) 1 else 0).toByte(), (if (cancelable) 1 else 0).toByte()), this, changeQuickRedirect, false, 845, arrayOf<Class<*>>(
                Boolean::class.java, Boolean::class.java), Void.TYPE).isSupported) return
        synchronized(showBusyDelayManager) {
            if (!PatchProxy.proxy(arrayOf<Any?>((if (onBusy) 1 else 0).toByte(), (if (cancelable) 1 else 0).toByte()), showBusyDelayManager,
                            ActionLogStore.changeQuickRedirect, false, 941, arrayOf<Class<*>>(Boolean::class.java, Boolean::class.java), Void.TYPE).isSupported) {
                if (onBusy) {
                    showBusyDelayManager.showDelay(cancelable)
                } else if (!PatchProxy.proxy(arrayOfNulls<Any>(0), showBusyDelayManager, ActionLogStore.changeQuickRedirect, false, 944,
                                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    showBusyDelayManager.cancelDelay()
                    showBusyDelayManager.activity.setOnBusy(false)
                }
            }
        }
    }

    /**
     * Shorthand for setOnBusy(onBusy, true).
     */
    open fun setOnBusy(onBusy: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (onBusy) 1 else 0).toByte()), this, changeQuickRedirect, false, 846, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) return
        setOnBusy(onBusy, true)
    }

    /***
     * 设置繁忙动画并指定动画是否可以被取消
     */
    open fun setCanCloseContextOnBusy(isOnBusy: Boolean, canClose: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isOnBusy) 1 else 0).toByte(), (if (canClose) 1 else 0).toByte()), this, changeQuickRedirect, false, 847, arrayOf<Class<*>>(
                Boolean::class.java, Boolean::class.java), Void.TYPE).isSupported) return
        setOnBusy(isOnBusy, false)
        if (isOnBusy && mBusyDialog != null) {
            mBusyDialog!!.canClose = canClose
        }
    }

    /**
     * Returns without effect after destroy. Showing reuses an existing dialog, so cancelable
     * applies only when a new one is built. Hiding dismisses the dialog and clears the reference.
     */
    open fun setOnBusy(isShow: Boolean, cancelable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isShow) 1 else 0).toByte(), (if (cancelable) 1 else 0).toByte()), this, changeQuickRedirect, false, 848, arrayOf<Class<*>>(
                Boolean::class.java, Boolean::class.java), Void.TYPE).isSupported) return
        if (isDestroyed()) return
        if (isShow) {
            if (mBusyDialog == null) {
                val builder = ZZLoadingDialog.Builder(this)
                builder.cancelable = cancelable
                // New dialogs get the default loading text from resources; setOnBusyWithString is
                // the variant that changes the text.
                builder.content = getText(R.string.lib_basepage_loading_tip).toString()
                builder.canClose = true
                mBusyDialog = builder.create()
            }
            try {
                // Show failures are logged and not rethrown, and a finishing activity simply skips
                // the show.
                if (!isFinishing) mBusyDialog!!.show()
            } catch (ignore: Exception) {
                Logger.error("$TAG -> mBusyDialog.show() error", ignore)
            }
        } else {
            if (mBusyDialog != null) {
                if (mBusyDialog!!.isShowing) {
                    mBusyDialog!!.dismiss()
                }
                mBusyDialog = null
            }
        }
    }

    open fun setOnBusyWithString(isShow: Boolean, content: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isShow) 1 else 0).toByte(), content), this, changeQuickRedirect, false, 850, arrayOf<Class<*>>(
                Boolean::class.java, String::class.java), Void.TYPE).isSupported) return
        setOnBusyWithString(isShow, content, true)
    }

    /**
     * Unlike setOnBusy, this does not return early after destroy; instead the show call is guarded
     * by both isFinishing and isDestroyed. updateContent runs on every show, so a reused dialog
     * takes the new text, while cancelable applies only when the dialog is created.
     */
    open fun setOnBusyWithString(isShow: Boolean, content: String?, cancelable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isShow) 1 else 0).toByte(), content, (if (cancelable) 1 else 0).toByte()), this, changeQuickRedirect, false, 849, arrayOf<Class<*>>(
                Boolean::class.java, String::class.java, Boolean::class.java), Void.TYPE).isSupported) return
        if (isShow) {
            if (mBusyDialog == null) {
                val builder = ZZLoadingDialog.Builder(this)
                builder.cancelable = cancelable
                builder.content = content
                builder.canClose = true
                mBusyDialog = builder.create()
            }
            mBusyDialog!!.updateContent(content)
            try {
                if (!isFinishing && !isDestroyed) mBusyDialog!!.show()
            } catch (ignore: Exception) {
                Logger.error("$TAG -> mBusyDialog.show() error", ignore)
            }
        } else {
            if (mBusyDialog != null && mBusyDialog!!.isShowing) {
                mBusyDialog!!.dismiss()
            }
            mBusyDialog = null
        }
    }

    open fun setCommandInfo(command: String?) {
        commandInfo = command
    }

    /**
     * True only while a dialog exists and reports that it is showing; a dialog that was built but
     * failed to show reads as false.
     */
    val isShowBusyLoading: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 851, arrayOfNulls<Class<*>>(0), Boolean::class.java)
            if (result.isSupported) return result.result as Boolean
            return mBusyDialog != null && mBusyDialog!!.isShowing
        }

    open fun getCommandInfo(): String? {
        return commandInfo
    }

    /**
     * Every click is reported to AutoTrackClick before any other handling, including clicks that a
     * subclass's override later handles.
     */
    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 842, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AutoTrackClick.autoTrackOnClick(v)

        // main根布局content点击事件，关闭软键盘
        if (v.id == android.R.id.content) {
            hideZZSoftKeyboard()
        }
    }

    companion object {
        /**
         * Joins the simple class name and the hash code in a tag, and marks where
         * getClassNameFromTag cuts the tag.
         */
        private const val ACTIVITY_TAG_SEPARATOR = "_"
        /**
         * Bundle key for mActivityUniqueId; onCreate and onSaveInstanceState must use the same
         * key.
         */
        private const val BUNDLE_KEY_ACTIVITY_UNIQUE_ID = "activityUniqueId"
        /**
         * Bundle key for TAG, shared in the same way by onCreate and onSaveInstanceState.
         */
        private const val BUNDLE_KEY_TAG = "UNIQUE_TAG"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 根据Activity对象获取对应的标签
         */
        @JvmStatic
        fun getActivityUniqueTag(activity: Activity?): String? {
            val result = PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect, true, 853,
                    arrayOf<Class<*>>(Activity::class.java), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }
            return if (activity == null) null else activity.javaClass.simpleName + ACTIVITY_TAG_SEPARATOR + activity.hashCode()
        }

        /**
         * 由标签字符串获取对应的Activity名字
         */
        @JvmStatic
        fun getClassNameFromTag(tag: String?): String? {
            val result = PatchProxy.proxy(arrayOf<Any?>(tag), null, changeQuickRedirect, true, 854,
                    arrayOf<Class<*>>(String::class.java), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }
            if (tag == null) {
                return null
            }
            // Only the text before the last separator is kept, so a class name that itself holds
            // an underscore stays whole: "Foo_Bar_42" gives "Foo_Bar". A tag without a separator, or
            // one that starts with it, comes back unchanged.
            val index = tag.lastIndexOf(ACTIVITY_TAG_SEPARATOR)
            return if (index > 0) {
                tag.substring(0, index)
            } else tag
        }

        @Deprecated("")
        @JvmStatic
        fun getTopActivity(): FragmentActivity? {
            // This throws ClassCastException if the top activity is not a FragmentActivity. A null
            // top activity is returned as null.
            return ServiceLocator.activityProvider.topActivity() as FragmentActivity?
        }
    }
}
