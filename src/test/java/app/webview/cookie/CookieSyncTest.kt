/*
 * Boots the app once, puts the loopback host on the cookie whitelist, opens a page there and
 * checks that the WebView's CookieManager then holds the expected cookie keys. A page on a host
 * off the list must get none. The whitelist lives on a shared singleton, so it is reset to null in
 * finally whatever the outcome.
 */
package app.webview.cookie

import android.webkit.CookieManager
import app.boot.BootManager
import app.bootstrap.AppConfigFactory
import app.kraken.bridge.openWebPage
import app.testing.waitFor
import app.whitelist.WhiteListManager
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CookieSyncTest {

    @Test
    fun openingAWhitelistedPageWritesItsCookiesToTheWebViewsCookieManager() {
        // The boot's "WebView" task gives the container its cookie provider (once a process).
        BootManager.init(AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED))
        val url = "http://127.0.0.1:1/web/cookie.html"
        // Only the host is listed, so the match here is by host and not by port or path.
        WhiteListManager.instance.cookieList.whiteList = listOf("127.0.0.1")
        try {
            val (_, web, _) = openWebPage(url)
            waitFor("page loaded") { shadowOf(web).lastLoadedUrl != null }
            // App type, version, device token and location keys, as CookieFlusher set them.
            val cookies = CookieManager.getInstance().getCookie(url).orEmpty()
            // Splits the cookie header into names: "t=1; v=2" gives {t, v}. With no cookies,
            // orEmpty yields a set holding one empty name, which fails the check below.
            val keys = cookies.split(";").map { it.trim().substringBefore('=') }.toSet()
            // The cookie string is the failure message, so a failure shows what was actually set.
            assertTrue(cookies, keys.containsAll(listOf("t", "v", "tk", "lat", "lon")))
            // A host off the cookie whitelist gets none.
            val other = "http://localhost:1/web/cookie.html"
            val (_, web2, _) = openWebPage(other)
            waitFor("other page loaded") { shadowOf(web2).lastLoadedUrl != null }
            // getCookie returns null when no cookie is stored for the URL.
            assertNull(CookieManager.getInstance().getCookie(other))
        } finally {
            WhiteListManager.instance.cookieList.whiteList = null
        }
    }
}
