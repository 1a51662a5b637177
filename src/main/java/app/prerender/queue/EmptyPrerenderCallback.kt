/*
 * Implements ErrorWidgetContract and FragmentHost with no behavior: it exposes no fragment or
 * activity, ignores finish, title, refresh, load and back-URL requests, and reports that it
 * handles no URL. setTitle, loadUrl, setBackUrl and canHandleUrl first offer the call to
 * PatchProxy.proxy and return early when it isSupported; the other overrides run no code at all.
 */
package app.prerender.queue

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.webview.container.ui.FragmentHost
import app.webview.container.ui.ErrorWidgetContract
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EmptyPrerenderCallback : ErrorWidgetContract, FragmentHost {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Both getters return null unconditionally, so callers must cope with having neither a
     * fragment nor an activity.
     */
    override fun getFragment(): Fragment? {
        return null
    }

    override fun getActivity(): FragmentActivity? {
        return null
    }

    override fun finishHost() {
    }

    /**
     * The body after the proxy check is empty, so without a redirect the title is dropped.
     */
    override fun setTitle(style: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(style), this, changeQuickRedirect, false, 12420, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun setRefreshEnabled(enabled: Boolean) {
    }

    override fun loadUrl(url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 12419, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun setBackUrl(url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 12417, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * Unless redirected, no URL is handled here.
     */
    override fun canHandleUrl(url: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 12418, arrayOf(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return false
    }
}
