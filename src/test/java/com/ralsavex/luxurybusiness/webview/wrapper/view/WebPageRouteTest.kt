package com.ralsavex.luxurybusiness.webview.wrapper.view

import android.os.Looper
import android.webkit.WebView
import app.webview.AppConfig
import app.web.resource.R
import com.ralsavex.zzrouter.vo.RouteBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class WebPageRouteTest {

    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** Opens the route's page on [pageUrl] and waits for its load. */
    private fun openPage(pageUrl: String): Pair<WebContainerActivity, WebContainerFragment> {
        val app = RuntimeEnvironment.getApplication()
        AppConfig.application = app
        val intent = WebViewEntrance().jump(app, RouteBus("core", "web", "jump").setParam("url", pageUrl))!!
        val activity = Robolectric.buildActivity(WebContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment
        val web = shadowOf(fragment.containerLayout!!.webView!!)
        idleUntil { web.lastLoadedUrl != null }
        return activity to fragment
    }

    private var calls = 0

    /** Calls [method] with [params] as the page does; answers the JS the container posted back. */
    private fun call(fragment: WebContainerFragment, method: String, params: String = ""): String {
        val web = shadowOf(fragment.containerLayout!!.webView!!)
        val bridge = web.getJavascriptInterface("ralsavexMApplication") as AppJsBridge
        val cb = "cb${++calls}"
        bridge.executeCmd("v1", method, """{"callback":"$cb"$params}""")
        idleUntil { web.lastEvaluatedJavascript?.startsWith("javascript:$cb(") == true }
        return web.lastEvaluatedJavascript
    }

    @Test
    fun pageAbilitiesActOnTheirPage() {
        val (activity, fragment) = openPage("http://127.0.0.1:1/web/abilities.html")
        val layout = fragment.containerLayout!!
        // Creation time: the container's own start time.
        assertTrue(call(fragment, "getWebViewCreateTime")
            .contains("\"time\":\"${layout.initializeStartTime}\""))
        // Swipe-back gesture: "0" turns it off for the page, an unknown status is refused.
        assertTrue(activity.needSlideBack())
        call(fragment, "setPageGestureBackAction", ""","slipStatus":"0"""")
        assertFalse(activity.needSlideBack())
        assertTrue(call(fragment, "setPageGestureBackAction", ""","slipStatus":"7"""").contains("\"code\":\"-1\""))
        // Only loading style "1" is supported.
        assertTrue(call(fragment, "closeUrlCtrLoadingWithStyle", ""","style":"2"""").contains("\"code\":\"-1\""))
    }

    @Test
    fun routeOpensThePageThatLoadsTheServedUrlAndAnswersTheBridge() {
        val server = StandInServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.application = app
            val pageUrl = server.url("/web/page.html")
            // core/web/jump: the route's jumper builds the page's intent with the route's extras.
            val intent = WebViewEntrance().jump(app, RouteBus("core", "web", "jump").setParam("url", pageUrl))!!
            assertEquals(WebContainerActivity::class.java.name, intent.component!!.className)

            val activity = Robolectric.buildActivity(WebContainerActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = activity.supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment
            val webView: WebView = fragment.containerLayout!!.webView!!
            val web = shadowOf(webView)
            // The URL passes the white list check and is loaded.
            idleUntil { web.lastLoadedUrl != null }
            assertTrue(web.lastLoadedUrl, web.lastLoadedUrl!!.startsWith(pageUrl))

            // The page's script calls the bridge object; the ability's answer is posted back to it.
            val bridge = web.getJavascriptInterface("ralsavexMApplication") as AppJsBridge
            bridge.executeCmd("v1", "isStatusBarSupportDarkMode", """{"callback":"cb1"}""")
            idleUntil { web.lastEvaluatedJavascript?.contains("cb1(") == true }
            val js = web.lastEvaluatedJavascript
            assertTrue(js, js.startsWith("javascript:cb1('success','") && js.contains("\"supported\":\"1\""))

            // The close button of the title bar closes the page.
            fragment.containerLayout!!.titleBar!!.findViewById<android.view.View>(R.id.titlebar_back_btn)!!.performClick()
            assertTrue(activity.isFinishing)
        } finally {
            server.stop()
        }
    }
}
