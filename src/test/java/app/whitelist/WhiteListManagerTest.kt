/*
 * Checks WhiteListManager's URL check, first against the list shipped in AppConfig.webConfig and
 * then against a list fetched from a local HTTP server. Both tests set the global AppConfig before
 * building a fresh manager. tearDown stops the server and clears baseUrl and webConfig, so the
 * next test starts from no list. verify runs the suspending verifyLoadedUrl in runBlocking with
 * only the URL filled in.
 */
package app.whitelist

import app.webview.AppConfig
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WhiteListManagerTest {
    /**
     * Set only by the fetch test. It is null otherwise, so tearDown's stop is skipped.
     */
    private var server: HttpServer? = null

    @After
    fun tearDown() {
        server?.stop(0)
        AppConfig.baseUrl = ""
        AppConfig.webConfig = null
    }

    private fun verify(manager: WhiteListManager, url: String) =
        runBlocking { manager.verifyLoadedUrl("", url, null, null, null).isValid }

    @Test
    fun pagesOutsideTheShippedListAreRefused() {
        // From the asserts below: a leading-dot entry admits the domain's subdomains, and an entry
        // with a path admits only URLs under that path on that host.
        AppConfig.webConfig = WhiteListConfig(urlDomainWhitePaths = listOf(".shop.example", "pay.example/allowed/"), cookies = listOf(".shop.example"))
        val manager = WhiteListManager()
        assertTrue(verify(manager, "https://m.shop.example/item?id=1"))
        assertTrue(verify(manager, "https://pay.example/allowed/page"))
        assertFalse(verify(manager, "https://pay.example/other"))
        // The listed domain appears only in the path here; the host itself does not match, so the
        // URL is refused.
        assertFalse(verify(manager, "https://evil.example/shop.example"))
        // findMatchingDomain returns the list entry itself, leading dot included, or null when
        // nothing matches.
        assertEquals(".shop.example", manager.findMatchingDomain("https://a.shop.example/"))
        assertNull(manager.findMatchingDomain("https://evil.example/"))
    }

    @Test
    fun listsFetchedFromTheServerReplaceTheShippedOnes() {
        AppConfig.application = RuntimeEnvironment.getApplication()
        // Port 0 lets the system pick a free port. The real port is read back into baseUrl below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Answers the whitelist endpoint with respCode 0 and one-entry lists, sending the
            // body's byte length as the content length.
            createContext("/api/zzlogic/getwebdomainwhitelist") { ex ->
                val body = """{"respCode":0,"respData":{"urlDomainWhitePaths":["news.example"],"cookies":["news.example"]}}""".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        AppConfig.baseUrl = "http://127.0.0.1:${server!!.address.port}"
        AppConfig.webConfig = WhiteListConfig(urlDomainWhitePaths = listOf(".shop.example"))
        val manager = WhiteListManager()
        // The test blocks on this latch until the manager calls back. Any of the four outcomes
        // releases it, and outcome records which one arrived.
        val done = CountDownLatch(1)
        var outcome = ""
        manager.loadWhiteList(object : WhiteListManager.WhiteListCallback {
            override fun onSuccess() { outcome = "success"; done.countDown() }
            override fun onError() { outcome = "error"; done.countDown() }
            override fun onFailed() { outcome = "failed"; done.countDown() }
            override fun onFrequently() { outcome = "frequently"; done.countDown() }
        })
        // Fails if no callback arrives within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals("success", outcome)
        assertTrue(verify(manager, "https://news.example/a"))
        // The fetched list replaces the shipped one instead of adding to it, so the shipped domain
        // is now refused.
        assertFalse(verify(manager, "https://m.shop.example/a"))
        assertEquals("news.example", manager.findMatchingDomain("https://www.news.example/"))
    }
}
