package app.offline

import android.os.Looper
import app.bootstrap.AppConfigFactory
import app.kraken.bridge.openWebPage
import app.module.service.registry.ClassRegistry
import app.startup.task.StartupTask
import app.startup.task.Task
import app.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class OfflinePackageManagerTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server; clear stops it.
     */
    private val server = StandInServer.start()

    /** Serves one package [name] whose zip is [zip], then runs the "WebView" boot task and its delayed first refresh. */
    private fun bootWithPackage(name: String, zip: ByteArray) {
        // A set last-update time would make the next refresh fetch nothing; zero lets the boot
        // refresh run.
        clearUpdateTimes()
        server.setConfig("/api/offline/getofflineconfig", mapOf("packages" to listOf(mapOf("name" to name, "version" to "1",
            "prefix" to "https://m.shop.example/$name/", "zipUrl" to server.putFile("$name.zip", zip)))))
        // Exactly one annotated task must be named "WebView"; single throws on none or several.
        val task = ClassRegistry.load(StartupTask::class.java).single { it.getAnnotation(StartupTask::class.java).name == "WebView" }
        (task.getDeclaredConstructor().newInstance() as Task).execute(AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(),
            task.getAnnotation(StartupTask::class.java).stage))
        // 600 ms of main-looper time lets the delayed first refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Done means the config was requested, no update is running, and a last-update time was
        // recorded.
        waitFor("update ran") { configRequests() > 0 && !OfflinePackageManager.getOnlineUpdater().updating && OfflinePackageManager.getOnlineUpdater().lastUpdateTime > 0 }
    }

    private fun configRequests() = server.requests().count { it.path.endsWith("/getofflineconfig") }

    private fun clearUpdateTimes() {
        OfflinePackageManager.getOnlineUpdater().lastUpdateTime = 0
        OfflinePackageManager.getOfflineUpdater().lastUpdateTime = 0
    }

    @After
    fun clear() {
        server.stop()
        OfflinePackageManager.getOnlineUpdater().installed.clear()
        clearUpdateTimes()
    }

    @Test
    fun bootFetchesThePackageAndThePageIsAnsweredFromItsFiles() {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("index.html")); it.write("<html>offline auction</html>".toByteArray()) }
        }.toByteArray()
        bootWithPackage("auction", zip)
        // The skeleton config was asked for this screen's size.
        assertTrue(server.lastRequest("/getskeletonconfig")!!.form().containsKey("ratioWidth"))

        val (page, web, _) = openWebPage(server.url("/web/page.html"))
        val client = shadowOf(web).webViewClient
        // A URL under the package prefix, with a query, is answered with the package's index.html.
        val answer = client.shouldInterceptRequest(web, "https://m.shop.example/auction/?from=home")!!
        assertEquals("text/html", answer.mimeType)
        assertEquals("<html>offline auction</html>", answer.data.reader().readText())
        // A URL outside every prefix gets null, so the WebView loads it itself.
        assertNull(client.shouldInterceptRequest(web, "https://m.shop.example/other/index.html"))
        page.pause().stop().destroy()
    }

    @Test
    fun aBadZipInstallsNothingAndARefreshWithinTwoMinutesFetchesNothing() {
        bootWithPackage("broken", "not a zip".toByteArray())
        // An unreadable zip installs nothing, but the config was still fetched once.
        assertFalse(OfflinePackageManager.getOnlineUpdater().installed.containsKey("broken"))
        assertEquals(1, configRequests())

        // Straight after the first refresh its last-update time is recent, so this refresh makes
        // no second config request. The sleep gives it time to run.
        OfflinePackageManager.prepareAndUpdate()
        Thread.sleep(300)
        assertFalse(OfflinePackageManager.getOnlineUpdater().updating)
        assertEquals(1, configRequests())
    }

    @Test
    fun theClientBuiltInOfflineModeKeepsOkHttpsHostCheck() {
        bootWithPackage("plain", "not a zip".toByteArray())
        assertEquals(okhttp3.OkHttpClient().hostnameVerifier(), network.HttpClientProvider.getClient().hostnameVerifier())
    }
}
