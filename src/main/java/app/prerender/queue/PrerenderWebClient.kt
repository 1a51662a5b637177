package app.prerender.queue

import android.webkit.WebView
import app.webview.listener.BaseWebViewClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PrerenderWebClient : BaseWebViewClient() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun getRenderGoneAction(view: WebView?): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 12421, arrayOf(WebView::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        val renderGoneAction = super.getRenderGoneAction(view)
        // A prerendering page whose render process is gone turns prerendering off. The action is
        // read first, so the returned value is unaffected.
        WebPrerenderManager.setEnabled(false)
        return renderGoneAction
    }
}
