/*
 * Simulates a crashed renderer on an opened page and checks recovery. The WebViewClient's
 * onRenderProcessGone gets a detail whose didCrash is true, and the container shows its error
 * widget. The widget's reload button replaces the WebView with a new instance that loads the same
 * page again. The layout is read once from the fragment, while its webView is read again after the
 * click, because the old instance is dropped.
 */
package com.ralsavex.module.webview.container.widget

import android.os.Looper
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.widget.TextView
import app.kraken.bridge.openWebPage
import app.web.resource.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import view.WebContainerFragment

@RunWith(RobolectricTestRunner::class)
class WebContainerErrorTest {

    @Test
    fun crashedPageShowsTheErrorWidgetAndRetryLoadsItInANewWebView() {
        val (page, web, _) = openWebPage("http://127.0.0.1:1/web/a.html")
        val layout = (page.get().supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment).containerLayout!!
        val gone = object : RenderProcessGoneDetail() {
            override fun didCrash() = true
            override fun rendererPriorityAtExit() = 0
        }
        // Returning true tells WebView that the app handled the lost renderer; otherwise the
        // system would end the app's process.
        assertTrue(shadowOf(web).webViewClient.onRenderProcessGone(web, gone))
        shadowOf(Looper.getMainLooper()).idle()
        val widget = layout.findViewById<WebViewErrorWidget>(R.id.error_widget)
        assertEquals(View.VISIBLE, widget.visibility)
        assertTrue(widget.findViewById<TextView>(R.id.error_message).text.contains("重新加载页面"))

        widget.findViewById<View>(R.id.error_reload).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, widget.visibility)
        val fresh = layout.webView!!
        assertNotSame(web, fresh)
        // Only the prefix is checked, so the reload may append text after the original URL.
        assertTrue(shadowOf(fresh).lastLoadedUrl, shadowOf(fresh).lastLoadedUrl!!.startsWith("http://127.0.0.1:1/web/a.html"))
    }
}
