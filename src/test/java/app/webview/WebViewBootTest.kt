package app.webview

import android.os.Looper
import app.boot.BootManager
import app.bootstrap.AppConfigFactory
import app.ipv6.PrerenderConfigHolder
import app.ui.action.DefaultBridgeConfig
import app.whitelist.WhiteListManager
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebViewEntrance
import com.ralsavex.module.core.boot.Stage
import com.ralsavex.zzrouter.vo.RouteBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer
import view.WebContainerFragment
import webview.ability.AppJsBridge
import java.time.Duration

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
            WhiteListManager.instance.domainPaths.whiteList = null
            val pageUrl = server.url("/web/page.html")
            val intent = WebViewEntrance().jump(app, RouteBus("core", "web", "jump").setParam("url", pageUrl))!!
            val activity = Robolectric.buildActivity(WebContainerActivity::class.java, intent).setup().get()
            val fragment = activity.supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment
            val webView = fragment.containerLayout!!.webView!!
            val until = System.currentTimeMillis() + 5000
            while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            // The user agent carries the boot's version, terminal and app entries.
            val ua = webView.settings.userAgentString
            assertTrue(ua, ua.contains("zzVersion/2.0.0 zzT/243 zzDevice/1_") && ua.endsWith(" zzApp/luxuryrecyclemerchant"))
            // getCookie (CookieBridge) answers the page from the boot's delegate set (its token: none yet).
            val bridge = shadowOf(webView).getJavascriptInterface("ralsavexMApplication") as AppJsBridge
            bridge.executeCmd("v1", "getCookie", """{"callback":"ck"}""")
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView).lastEvaluatedJavascript
            assertTrue(js, js.startsWith("javascript:ck('success','") && js.contains("\"code\":\"0\""))
        } finally {
            server.stop()
        }
    }
}
