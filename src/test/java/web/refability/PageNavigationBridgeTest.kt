/*
 * Exercises the WebView bridge's navigation and referral calls on pages opened by openWebPage;
 * pageCall returns the javascript: string the bridge sends back. Covered are goToTargetURL through
 * the router, setPageResult reaching a page registered with setPageCallback, setWebViewPageId and
 * setWebViewParams feeding the next page's getWebViewRefParams, and navigateBackward. PageTracker
 * keeps its page list and keys across tests, so clear empties both after each test to stop one
 * test's pages leaking into the next.
 */
package web.refability

import app.bootstrap.AppConfigFactory
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import app.launch2.ZZRouterInitializer
import app.page.tracker.PageTracker
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.module.core.boot.Stage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageNavigationBridgeTest {

    @After
    fun clear() { PageTracker.pageList.clear(); PageTracker.pageKeys.clear() }

    @Test
    fun goToTargetUrlOpensTheTargetWithTheCallerAndClosesIt() {
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED))
        val (page, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        // The web URL sits percent-encoded inside the route URL; needClose "1" is expected to
        // finish the caller and nextPageData to travel as an extra.
        val js = pageCall(web, bridge, "goToTargetURL", v = "v2", json = """{"callback":"g","targetUrl":"route://jump/core/web/jump?url=http%3A%2F%2F127.0.0.1%3A1%2Fb.html","needClose":"1","nextPageData":"d"}""")
        val next = shadowOf(page.get()).nextStartedActivity
        assertEquals(WebContainerActivity::class.java.name, next.component!!.className)
        assertEquals("g", next.getStringExtra("m_callback"))
        assertEquals("d", next.getStringExtra("nextPageData"))
        // The opened page carries the caller's URL as its jump source.
        assertEquals("http://127.0.0.1:1/web/a.html", next.getStringExtra("__jump_source_url"))
        assertTrue(page.get().isFinishing)
        assertTrue(js, js.startsWith("javascript:g("))
    }

    @Test
    fun resultSetByAClosingPageReachesThePageBeneath() {
        val (_, webA, bridgeA) = openWebPage("http://127.0.0.1:1/web/a.html")
        assertTrue(pageCall(webA, bridgeA, "setPageCallback", v = "v2", json = """{"callback":"state"}""").startsWith("javascript:state("))
        val (pageB, webB, bridgeB) = openWebPage("http://127.0.0.1:1/web/b.html")
        pageCall(webB, bridgeB, "setPageResult", """{"callback":"r","result":"paid"}""")
        // The finish is followed by pause and stop, and the main looper is idled so posted work
        // runs before page A's last JavaScript is read.
        pageB.get().finish()
        pageB.pause().stop()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val js = shadowOf(webA).lastEvaluatedJavascript
        // Page A is expected to get pageState "4" together with B's result.
        assertTrue(js, js.contains("\"pageState\":\"4\"") && js.contains("\"result\":\"paid\""))
    }

    @Test
    fun nextPageReadsTheTrackedIdAndParamsOfThePageBefore() {
        val (_, webA, bridgeA) = openWebPage("http://127.0.0.1:1/web/a.html")
        assertTrue(pageCall(webA, bridgeA, "setWebViewPageId", """{"callback":"i","pageId":"list"}""").contains("\"code\":\"0\""))
        assertTrue(pageCall(webA, bridgeA, "setWebViewParams", """{"callback":"p","subpageID":"sub","sortId":"3","sectionId":"s","pagequery":"q1"}""").contains("\"code\":\"0\""))
        val (pageB, webB, bridgeB) = openWebPage("http://127.0.0.1:1/web/b.html")
        pageCall(webB, bridgeB, "setWebViewPageId", """{"callback":"i","pageId":"detail"}""")
        // The page id is stored on the activity's intent.
        assertEquals("detail", pageB.get().intent.getStringExtra("setWebViewPageId_pageId"))
        val js = pageCall(webB, bridgeB, "getWebViewRefParams", """{"callback":"ref"}""")
        // Every ref value comes from page A's tracked id and params, not from B's own page id
        // "detail".
        assertTrue(js, js.startsWith("javascript:ref(") && js.contains("\"refpagetype\":\"list\"") && js.contains("\"refsubpageID\":\"sub\"")
            && js.contains("\"refsortId\":\"3\"") && js.contains("\"refsectionId\":\"s\"") && js.contains("\"refpagequery\":\"q1\""))
    }

    @Test
    fun navigateBackwardWithNoTargetClosesThePage() {
        val (page, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        val js = pageCall(web, bridge, "navigateBackward", """{"callback":"b"}""")
        assertTrue(page.get().isFinishing)
        assertTrue(js, js.startsWith("javascript:b(") && js.contains("\"code\":\"0\""))
    }
}
