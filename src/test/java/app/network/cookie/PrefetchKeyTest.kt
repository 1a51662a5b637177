package app.network.cookie

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefetchKeyTest {

    @Test
    fun keysMatchOnHostPathMethodAndNonBlankParams() {
        val base = PrefetchKey("https://m.market.example/api/list/?a=1&b=", null, mapOf("c" to "3"))
        // Trailing slash, POST spelled out, blank param left out, params split between query and body.
        val same = PrefetchKey("https://m.market.example/api/list?c=3", "POST", mapOf("a" to "1", "d" to " "))
        assertEquals(base, same)
        assertEquals(base.hashCode(), same.hashCode())
        // A body value wins over the query value of the same name.
        assertEquals(mapOf("a" to "2"), PrefetchKey("https://h.example/p?a=1", "GET", mapOf("a" to "2")).getAllParams())

        assertNotEquals(base, PrefetchKey("https://m.market.example/api/list?c=3&a=1", "GET", null))
        assertNotEquals(base, PrefetchKey("https://m1.market.example/api/list?c=3&a=1", null, null))
        assertNotEquals(base, PrefetchKey("https://m.market.example/api/list?c=4&a=1", null, null))
        // Hosts are compared as parsed; the m1 host is the main one only after rewriteHost.
        assertEquals("m.marketplace.example", UrlNormalizer.rewriteHost(android.net.Uri.parse("https://m12.marketplace.example/x")))
        assertEquals("/detail", UrlNormalizer.normalizeFragment(android.net.Uri.parse("https://h.example/#/detail/?id=1")))
    }
}
