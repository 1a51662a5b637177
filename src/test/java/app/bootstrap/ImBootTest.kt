package app.bootstrap

import android.os.Looper
import app.boot.BootManager
import app.kraken.bridge.PageRecorder
import app.net.ConnectionMonitor
import app.webstorage.StorageManager
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ImStandInServer

@RunWith(RobolectricTestRunner::class)
class ImBootTest {

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, check())
    }

    /** After the granted boot, the page storing the user's info logs the IM client in with it; removing it logs out. */
    @Test
    fun userInfoFromThePageLogsTheImClientInAndOut() {
        val server = ImStandInServer.start()
        server.addUser("ppu-1", 1001)
        val app = RuntimeEnvironment.getApplication()
        try {
            BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
            StorageManager.init(app)
            val page = PageRecorder(app)
            val bridge = page.bridge()
            val info = """{\"zzuid\":\"1001\",\"zzppu\":\"ppu-1\"}"""
            page.call(bridge, "v2", "setNativeStorageItem", """{"callback":"s","key":"zzUserInfo","value":"$info"}""", 1)
            waitFor("im login") { server.isLoggedIn(1001) && ConnectionMonitor.InstanceHolder.instance.isConnected() }
            assertEquals(1, server.logins())

            page.call(bridge, "v2", "removeNativeStorageItem", """{"callback":"r","key":"zzUserInfo"}""", 2)
            waitFor("im logout") { !server.isLoggedIn(1001) && !ConnectionMonitor.InstanceHolder.instance.isConnected() }
        } finally {
            server.stop()
        }
    }
}
