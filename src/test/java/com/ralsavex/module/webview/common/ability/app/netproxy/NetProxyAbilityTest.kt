/*
 * Checks two jobs of the web layer against a local StandInServer. Opening a page makes
 * PrefetchManager fetch its prefetch config with the page's cookie, and the page's onAjaxRequest
 * command is sent out natively and answered through its callback. PrefetchManager's state is
 * global, so clear() stops the server and puts fetchState, lastFetchTime and config back after
 * each test. The page's answers are read from the WebView shadow's last evaluated JavaScript,
 * polled with waitFor because they arrive asynchronously.
 */
package com.ralsavex.module.webview.common.ability.app.netproxy

import app.kraken.bridge.openWebPage
import app.network.cookie.PrefetchManager
import app.testing.waitFor
import com.ralsavex.module.webview.prefetch.PrefetchConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class NetProxyAbilityTest {

    @After
    fun clear() {
        StandInServer.current()?.stop()
        PrefetchManager.fetchState = 0
        PrefetchManager.lastFetchTime = 0
        PrefetchManager.config = PrefetchConfig()
    }

    @Test
    fun pageLoadFetchesPrefetchConfigAndAjaxIsProxiedToTheServer() {
        val server = StandInServer.start()
        server.setConfig("/api/zzoffline/getprefetchconfig", mapOf("isOpenPreRender" to true,
            "requests" to listOf(mapOf("url" to "https://m.shop.example/api/list", "method" to "GET"))))
        // Reset before the page opens, so this page load is what starts the fetch.
        PrefetchManager.fetchState = 0
        val (_, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        // The fetch finishes asynchronously; the enabled check is only made once the state has
        // reached 3.
        waitFor { PrefetchManager.fetchState == 3 }
        assertTrue(PrefetchManager.isEnabled())
        assertTrue(server.lastRequest("/getprefetchconfig")!!.headers["cookie"]!!.startsWith("t="))

        // Not prefetched: the request goes out through the proxy and its answer comes back to the page.
        bridge.executeCmd("v1", "onAjaxRequest",
            """{"callback":"a","url":"https://m.shop.example/item/detail?id=7","method":"GET","headers":{"X-Page":"p1"}}""")
        waitFor { shadowOf(web).lastEvaluatedJavascript?.startsWith("javascript:a(") == true }
        val js = shadowOf(web).lastEvaluatedJavascript!!
        assertTrue(js, js.contains("\"statusCode\":200") && js.contains("m.shop.example/item/detail"))
        val sent = server.lastRequest("/item/detail")!!
        assertEquals("7", sent.query["id"])
        // The server sees header names in lower case, so the page's X-Page arrives as x-page next
        // to the proxy's own native-proxy marker.
        assertEquals("1", sent.headers["native-proxy"])
        assertEquals("p1", sent.headers["x-page"])

        // A method the proxy does not support is answered with its error code, nothing is sent.
        bridge.executeCmd("v1", "onAjaxRequest", """{"callback":"b","url":"https://m.shop.example/x","method":"PUT"}""")
        waitFor { shadowOf(web).lastEvaluatedJavascript?.startsWith("javascript:b(") == true }
        val err = shadowOf(web).lastEvaluatedJavascript!!
        assertTrue(err, err.contains("\"statusCode\":-401") && err.contains("\"code\":\"-100\""))
        // The PUT is refused before sending, so the server holds no request for /x.
        assertNull(server.lastRequest("/x"))
    }
}
