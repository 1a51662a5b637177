/*
 * Callback that receives page content as a string and loads it into the layout's WebView, after
 * first giving the container delegate the scene and arguments it was built with. The load goes
 * through NBSWebLoadInstrument.loadDataWithBaseURL with the baseUrl, mimeType and encoding taken
 * from the constructor, rather than through the WebView directly.
 */
package app.webview.container.ui

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.ralsavex.module.webview.container.widget.WebContainerLayout

@NBSInstrumented
class LoadDataAction(
        @JvmField val layout: WebContainerLayout,
        @JvmField val scene: String,
        @JvmField val arguments: Bundle?,
        @JvmField val baseUrl: String?,
        @JvmField val mimeType: String?,
        @JvmField val encoding: String?
) : Function1<String, Unit> {
    override fun invoke(data: String) {
        if (!PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 11954,
                        arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            // Binding runs before the load, so the delegate has its arguments by the time content
            // starts loading; it also runs when webView is null.
            layout.containerDelegate?.onBindArguments(scene, arguments)
            val webView = layout.webView
            // Without a WebView, the content passed in is not loaded anywhere.
            if (webView != null) {
                // the invoked string is the page content, baseUrl serves as base and history URL
                NBSWebLoadInstrument.loadDataWithBaseURL(webView as Any, baseUrl, data, mimeType, encoding, baseUrl)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
