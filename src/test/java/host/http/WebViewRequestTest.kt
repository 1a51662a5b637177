package host.http

import app.webview.AppConfig
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.network.NetworkResponse
import okhttp3.FormBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebViewRequestTest {

    private val server = StandInServer.start()
    /**
     * Read before any test changes it; null means that the property was unset.
     */
    private val agent = System.getProperty("http.agent")

    @After
    fun tearDown() {
        server.stop()
        if (agent == null) System.clearProperty("http.agent") else System.setProperty("http.agent", agent)
        WebViewRequest.userAgent = null
    }

    /**
     * Posts one url and blocks for up to 10 seconds for the callback. It returns the parsed
     * result, or null when the call fails, the response is null or the wait times out; the await's
     * own result is not checked.
     */
    private fun check(loadUrl: String): Boolean? {
        val latch = CountDownLatch(1)
        var result: Boolean? = null
        WebViewRequest.postRequest("https://app.marketplace.example/api/zzlogic/validateloadurl",
            FormBody.Builder().add("loadUrl", loadUrl).build(),
            object : ResultCallback<NetworkResponse<ValidateResult>?>() {
                override fun onSuccess(r: NetworkResponse<ValidateResult>?) { result = r?.respData?.result; latch.countDown() }
                override fun onFailure(e: Exception) { latch.countDown() }
            })
        latch.await(10, TimeUnit.SECONDS)
        return result
    }

    @Test
    fun postSendsCleanUserAgentAndTokenAndParsesTypedAnswer() {
        AppConfig.application = RuntimeEnvironment.getApplication()
        AppConfig.token = "tok-1"
        AppConfig.headers = mapOf("X-Extra" to "1")
        System.setProperty("http.agent", "Agent é/1")
        // Clears the cached agent so that the new property value is picked up.
        WebViewRequest.userAgent = null
        server.setConfig("/api/zzlogic/getwebdomainwhitelist", mapOf("hosts" to listOf("market.example")))

        // A subdomain of a whitelisted host is expected to validate as true.
        assertEquals(true, check("https://m.market.example/platform/luxury_recycle_b/basic/login"))
        assertEquals(false, check("https://evil.invalid/x"))
        // The last request to this path is the one from the second check.
        val sent = server.lastRequest("/validateloadurl")!!
        // Non-ASCII characters of the user agent are sent as '?'.
        assertEquals("Agent ?/1", sent.headers["user-agent"])
        // The token is expected in the cookie named t.
        assertEquals("t=tok-1", sent.headers["cookie"])
        assertEquals("1", sent.headers["x-extra"])
    }
}
