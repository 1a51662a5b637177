package app.webview

import android.view.View
import app.boot.BootManager
import app.bootstrap.AppConfigFactory
import app.ipv6.PrerenderConfigHolder
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import app.testing.waitFor
import app.ui.action.DefaultBridgeConfig
import app.web.resource.R
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class WebViewBootTest {

    @Test
    fun bootSetsTheContainerUpAndTheRoutedPageUsesIt() {
        val app = RuntimeEnvironment.getApplication()
        // The granted stage runs the "WebView" task (once a process; a later stage is ignored).
        BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        assertTrue(AppConfig.application != null)
        assertTrue(AppConfig.delegateSet is DefaultBridgeConfig)
        assertSame(AppConfig.delegateSet, PrerenderConfigHolder.getDelegateSet())
        assertEquals("https://app.shop.example", AppConfig.baseUrl)
        assertEquals("243", AppConfig.tag)

        val server = StandInServer.start()
        try {
            val pageUrl = server.url("/web/page.html")
            val (page, webView, bridge) = openWebPage(pageUrl)
            waitFor("page loaded") { shadowOf(webView).lastLoadedUrl != null }
            assertTrue(shadowOf(webView).lastLoadedUrl!!.startsWith(pageUrl))
            // The user agent carries the boot's version, terminal and app entries.
            val ua = webView.settings.userAgentString
            assertTrue(ua, ua.contains("zzVersion/2.0.0 zzT/243 zzDevice/1_") && ua.endsWith(" zzApp/luxuryrecyclemerchant"))
            // getCookie (CookieBridge) answers the page from the boot's delegate set (its token: none yet).
            val js = pageCall(webView, bridge, "getCookie", """{"callback":"ck"}""")
            assertTrue(js, js.startsWith("javascript:ck('success','") && js.contains("\"code\":\"0\""))
            // The close button of the title bar closes the page.
            page.get().findViewById<View>(R.id.titlebar_back_btn)!!.performClick()
            assertTrue(page.get().isFinishing)
        } finally {
            server.stop()
        }
    }
}
