package app.ipv6

import android.content.Intent
import android.net.ConnectivityManager
import app.testing.waitFor
import org.robolectric.RuntimeEnvironment
import app.boot.ModuleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class IPv6ModuleTest {

    /** The boot task registers its receiver; a connectivity change probes both hosts and keeps the decoded addresses. */
    @Test
    fun connectivityChangeProbesBothAddresses() {
        val server = StandInServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            IPv6Module().execute(ModuleConfig.builder().application(app).build())
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            waitFor { IPv6Module.getConfigUrl() != null && IPv6Module.getStatusUrl() != null }
            assertEquals("127.0.0.1", IPv6Module.getConfigUrl())
            assertEquals("127.0.0.1", IPv6Module.getStatusUrl())
            assertEquals("/open/token", server.lastRequest("/open/token")?.path)
        } finally {
            server.stop()
        }
    }

    /** A reply that is no JSON with respData, or no valid Base64, gives null rather than throwing. */
    @Test
    fun badRepliesGiveNull() {
        val module = IPv6Module()
        assertNull(module.requestRespData("http://127.0.0.1:1/none"))
        assertNull(module.decode("A"))
        assertEquals("ab", module.decode(java.util.Base64.getEncoder().encodeToString(byteArrayOf(0x9e.toByte(), 0x9d.toByte()))))
    }
}
