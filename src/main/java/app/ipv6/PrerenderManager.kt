/*
 * Requests web page prerendering when an activity resumes or a fragment becomes visible. The
 * activity callbacks call prerenderPage on resume. For FragmentActivity hosts they also register
 * one shared fragment lifecycle callback on create and remove it after destroy.
 * FragmentVisibilityListener calls prerenderPage when a fragment turns visible. prerenderPage
 * looks up the page's trace id and asks WebPrerenderManager to prerender that scene, filtering
 * templates through the interceptors. Each method first lets a PatchProxy patch take over and
 * returns early when one does.
 */
package app.ipv6

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.prerender.queue.PageShowScene
import app.prerender.queue.WebPrerenderManager
import app.trace.PageTracker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.common.init.PageShowPrerenderFragmentLifecycleCallback
import com.ralsavex.module.webview.prerender.TemplateModel
import java.util.concurrent.atomic.AtomicBoolean

internal object PrerenderManager {
    private val interceptors: List<TemplateInterceptor> by lazy { arrayListOf<TemplateInterceptor>() }

    /**
     * 页面预渲染是否已经安装
     */
    private val attached = AtomicBoolean(false)

    /**
     * Asked for a page identifier and each of its templates; WebPrerenderManager skips a template
     * for which any interceptor returns true.
     */
    interface TemplateInterceptor {
        fun shouldPrerender(identifier: String, template: TemplateModel): Boolean
    }

    /**
     * Activity/Fragment 生命周期
     */
    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {

        // Apart from the patch hook, this body is empty. Only resume, create and post-destroy do
        // any work.
        override fun onActivityPaused(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 11020, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 11018, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 11023, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }

        }

        override fun onActivityResumed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 11019, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }

            // Every resume, including a return from another activity, asks for this activity's
            // page to be prerendered.
            prerenderPage(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, outState), this, changeQuickRedirect, false, 11022, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 11021, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, savedInstanceState), this, changeQuickRedirect, false, 11017, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
                return
            }

            if (activity is FragmentActivity) {
                // Passing true also covers nested child fragments, so fragments inside fragments
                // report to the shared callback as well.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(getFragmentCallback(), true)
            }
        }

        override fun onActivityPostDestroyed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 11024, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }

            if (activity is FragmentActivity) {
                // Unregistering needs the very instance that was registered. getFragmentCallback
                // provides it by returning the single lazy fragmentCallback unless a patch
                // supplies another.
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(getFragmentCallback())
            }
        }
    }

    /**
     * One instance, created on first use, is shared by every FragmentActivity.
     */
    private val fragmentCallback by lazy { PageShowPrerenderFragmentLifecycleCallback() }

    private fun getFragmentCallback() = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11009, arrayOf<Class<*>>(), PageShowPrerenderFragmentLifecycleCallback::class.java).let { result ->
        if (result.isSupported) {
            result.result as PageShowPrerenderFragmentLifecycleCallback
        } else {
            fragmentCallback
        }
    }

    /**
     * Accepts an activity or a fragment as Any. It does nothing when PageTracker has no trace for
     * it or the trace id is null or empty.
     */
    private fun prerenderPage(any: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(any), this, changeQuickRedirect, false, 11011, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }

        (PageTracker.getTrace(any))?.run {
            val traceTag = id()
            if (traceTag.isNullOrEmpty()) {
                return@run
            }

            any!!::class.simpleName

            // A plain Activity that is not a FragmentActivity yields null, and so does a fragment
            // no longer attached to an activity. The prerender request is still made with that
            // null context.
            val context = when {
                any is FragmentActivity -> any
                any is Fragment -> any.activity
                else -> null
            }
            // WebPrerenderManager skips a template when some interceptor returns true for it. With
            // no interceptors, any() is false and no template is skipped.
            WebPrerenderManager.prerenderScene(
                context,
                PageShowScene(traceTag)
            ) { template ->
                interceptors.any { interceptor -> interceptor.shouldPrerender(traceTag, template) }
            }
        }
    }

    /**
     * 页面变动监听
     */
    class FragmentVisibilityListener(private val fragment: Fragment) :
        ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * This is null until the first layout pass, so the first pass always records the state and
         * prerenders if the fragment is already visible.
         */
        private var lastVisible: Boolean? = null

        override fun onGlobalLayout() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11016, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }

            val isVisible = fragment.isVisible
            // Only changes are acted on. Visibility false, true, true, false, true over five
            // layout passes prerenders twice, on the second and fifth.
            if (isVisible != lastVisible) {
                if (isVisible) {
                    PrerenderManager.prerenderPage(fragment)
                }
                lastVisible = isVisible
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }
    }

    /**
     * Read by PrerenderManager's own methods and by the anonymous activity callbacks, which have
     * no redirect field of their own.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
