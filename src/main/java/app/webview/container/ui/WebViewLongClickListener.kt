/*
 * Long-press handler for the layout's WebView that hands the event to the container delegate's
 * long-click handlers. The returned Boolean says whether the press was consumed, and it is false
 * when there is no delegate or no handlers.
 */
package app.webview.container.ui

import android.view.View
import android.webkit.WebView
import app.kraken.WebContainerDelegate
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import java.util.Objects

class WebViewLongClickListener(@JvmField val layout: WebContainerLayout) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(layout, v), null, WebContainerLayout.changeQuickRedirect, true,
                11944, arrayOf<Class<*>?>(WebContainerLayout::class.java, View::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // With no delegate, the press is not consumed.
        val delegate = layout.containerDelegate ?: return false
        // Once a delegate exists, the WebView is asserted non-null, and a null WebView throws
        // NullPointerException.
        val webView = layout.webView!!
        // A redirect on WebContainerDelegate, with the delegate as receiver, can supply the answer
        // instead of the handler list.
        val delegateResult = PatchProxy.proxy(arrayOf<Any?>(webView), delegate, WebContainerDelegate.changeQuickRedirect,
                false, 11181, arrayOf<Class<*>?>(WebView::class.java), Boolean::class.javaPrimitiveType)
        if (delegateResult.isSupported) {
            return delegateResult.result as Boolean
        }
        if (delegate.longClickHandlers.isNotEmpty()) {
            val iterator = delegate.longClickHandlers.iterator()
            if (iterator.hasNext()) {
                // Only the first handler is asked, and its answer is returned as is, so later
                // handlers never run; a null answer throws from requireNonNull.
                return Objects.requireNonNull(iterator.next().handleLongClick(webView)) as Boolean
            }
            // only reached if the handler list is emptied while being read
            throw NullPointerException()
        }
        return false
    }
}
