/*
 * Tracks each report that a WebView's renderer process has become unresponsive as an analytics
 * event carrying the page URL. The responsive callback does nothing past its PatchProxy check.
 */
package com.ralsavex.module.webview.container.widget

import android.webkit.WebView
import androidx.webkit.WebViewRenderProcess
import androidx.webkit.WebViewRenderProcessClient
import app.webview.util.Analytics
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * In this class, layout is read only to fall back to its bridgeHost's lastBindUrl.
 */
class RenderProcessClient(val layout: WebContainerLayout) : WebViewRenderProcessClient() {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun onRenderProcessUnresponsive(view: WebView, renderer: WebViewRenderProcess?) {
    if (PatchProxy.proxy(arrayOf<Any?>(view, renderer), this, changeQuickRedirect, false, 12008, arrayOf<Class<*>>(WebView::class.java, WebViewRenderProcess::class.java), Void.TYPE).isSupported) {
      return
    }
    // Any Throwable from building or sending the event is dropped, so this callback does not
    // throw.
    try {
      // The URL comes from view.url, then from the bridge host's lastBindUrl, then an empty
      // string.
      Analytics.track("WebContainer", "onRenderProcessUnresponsive", "url", view.url
          ?: layout.bridgeHost?.lastBindUrl ?: "")
    } catch (ignore: Throwable) {
    }
  }

  override fun onRenderProcessResponsive(view: WebView, renderer: WebViewRenderProcess?) {
    if (PatchProxy.proxy(arrayOf<Any?>(view, renderer), this, changeQuickRedirect, false, 12009, arrayOf<Class<*>>(WebView::class.java, WebViewRenderProcess::class.java), Void.TYPE).isSupported) {
      return
    }
  }
}
