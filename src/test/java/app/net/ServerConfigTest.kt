package app.net

import org.junit.Assert.assertEquals
import org.junit.Test

class ServerConfigTest {

    @Test
    fun nextHostAndPortRotateThroughListsAndFallBackToSingleAddress() {
        val config = ServerConfig()
        config.host = "im.local.example"
        config.port = 7001
        // No lists: the single address is handed out every time.
        assertEquals("im.local.example", config.nextHost())
        assertEquals(7001, config.nextPort())

        config.hosts.addAll(listOf("a.example", "b.example", "c.example"))
        config.ports.addAll(listOf(1, 2))
        // The index moves before it is read, so the rotation starts at the second entry and wraps.
        assertEquals(listOf("b.example", "c.example", "a.example", "b.example"), List(4) { config.nextHost() })
        assertEquals(listOf(2, 1, 2), List(3) { config.nextPort() })
        // The last choice is kept as the current address.
        assertEquals("b.example", config.host)
        assertEquals(2, config.port)
    }
}
