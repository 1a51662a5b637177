package app.ui.action

import app.login.state.UserStatusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultBridgeConfigTest {

    @Test
    fun cookieDelegateMarksTheAppAndKeepsOrClearsPageCookies() {
        val bridge = DefaultBridgeConfig()
        val cookies = bridge.cookieDelegate
        // the page cookie names the app type and the device token; before consent it is incognito
        val service = cookies.getServiceName()
        assertTrue(service.startsWith("t=APP_T;tk="))
        assertTrue(service.endsWith("channelid=incognito;"))

        // a cookie the app set is kept, and on partner hosts its token is reset
        val kept = cookies.clearCookies("https://m.partner.example/a", "t=APP_T;", emptyMap())
        assertFalse(kept.handled)
        assertEquals(1, kept.requests!!.size)
        assertNull(kept.requests!![0].cookies["tk"])
        // any other cookie is left to the container to clear
        assertTrue(cookies.clearCookies("https://m.partner.example/a", "foo=1;", emptyMap()).handled)
    }

    @Test
    fun tokenIsThePpuOfTheLoggedInAccount() {
        val token = DefaultBridgeConfig().ppuDelegate
        UserStatusManager.notifyUserLogout()
        assertNull(token.getTokenValue())
        // the page's web storage hands the user info to the login state, as LoginModule wires it
        UserStatusManager.onUserInfoReceived("zzUserInfo", """{"zzuid":"9","zzppu":"PPU=\"p9\"","childPpu":"c9"}""")
        try {
            assertEquals("\"p9\"", token.getTokenValue())
        } finally {
            UserStatusManager.notifyUserLogout()
        }
    }
}
