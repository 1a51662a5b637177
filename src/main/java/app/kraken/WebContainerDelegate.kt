package app.kraken

import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect

/** A page's delegate: the handlers a long press on the WebView goes to, in order. */
interface WebContainerDelegate {
    val longClickHandlers: List<LongClickHandler>

    /** Handles a long press; true when consumed. */
    fun interface LongClickHandler {
        fun handleLongClick(webView: WebView): Boolean
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
