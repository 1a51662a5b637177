/*
 * Runs web container pages through the JS bridge. openWebPage returns the activity controller, its
 * WebView and the bridge, and pageCall invokes a bridge method and returns the javascript callback
 * URL it produces. One test checks abilities that act on the hosting page. The other checks that a
 * URL outside a given white list is not loaded while an allowed one is.
 */
package com.ralsavex.luxurybusiness.webview.wrapper.view

import android.webkit.WebView
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import app.testing.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import app.whitelist.WhiteListManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import view.WebContainerFragment

@RunWith(RobolectricTestRunner::class)
class WebPageRouteTest {

    /**
     * The container adds its web fragment under this tag.
     */
    private fun fragment(activity: WebContainerActivity) =
        activity.supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment

    /**
     * Loading is asynchronous, so readiness means the shadow WebView has recorded a loaded URL.
     */
    private fun awaitLoad(web: WebView) = waitFor { shadowOf(web).lastLoadedUrl != null }

    @Test
    fun pageAbilitiesActOnTheirPage() {
        val (page, web, bridge) = openWebPage("http://127.0.0.1:1/web/abilities.html")
        awaitLoad(web)
        val activity = page.get()
        val layout = fragment(activity).containerLayout!!
        // Creation time: the container's own start time.
        assertTrue(pageCall(web, bridge, "getWebViewCreateTime", """{"callback":"t"}""")
            .contains("\"time\":\"${layout.initializeStartTime}\""))
        // Swipe-back gesture: "0" turns it off for the page, an unknown status is refused.
        assertTrue(activity.needSlideBack())
        // After the page turns the gesture off, the activity reports no slide back.
        pageCall(web, bridge, "setPageGestureBackAction", """{"callback":"g0","slipStatus":"0"}""")
        assertFalse(activity.needSlideBack())
        val refused = pageCall(web, bridge, "setPageGestureBackAction", """{"callback":"g7","slipStatus":"7"}""")
        // A refused call still answers its callback, with code -1 in the JSON; the whole URL is
        // the failure message.
        assertTrue(refused, refused.startsWith("javascript:g7(") && refused.contains("\"code\":\"-1\""))
        // Only loading style "1" is supported.
        val style = pageCall(web, bridge, "closeUrlCtrLoadingWithStyle", """{"callback":"s","style":"2"}""")
        assertTrue(style, style.startsWith("javascript:s(") && style.contains("\"code\":\"-1\""))
    }

    @Test
    fun urlOutsideTheWhiteListIsNotLoaded() {
        try {
            // The white list holds one host-and-path prefix, and other.html lies outside it, so
            // nothing loads.
            val (page, web, _) = openWebPage("http://127.0.0.1:1/web/other.html", listOf("127.0.0.1/web/allowed/"))
            assertNull(shadowOf(web).lastLoadedUrl)
            // Loading through the fragment is accepted because this URL matches the allowed
            // prefix.
            fragment(page.get()).loadUrl("http://127.0.0.1:1/web/allowed/page.html")
            awaitLoad(web)
            assertTrue(shadowOf(web).lastLoadedUrl!!.startsWith("http://127.0.0.1:1/web/allowed/page.html"))
        } finally {
            // The white list is global on the manager's instance, so it is reset even if an
            // assertion failed.
            WhiteListManager.instance.domainPaths.whiteList = null
        }
    }
}
