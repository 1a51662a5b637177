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
    override fun getContentHeight(view: WebView?): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 12421, arrayOf(WebView::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        val contentHeight = super.getContentHeight(view)
        // Each content-height query turns prerendering off. The height is read first, so the
        // returned value is unaffected.
        WebPrerenderManager.setEnabled(false)
        return contentHeight
    }
}
