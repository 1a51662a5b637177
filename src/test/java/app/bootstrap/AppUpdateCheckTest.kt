package app.bootstrap

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.testing.waitFor
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import app.core.lib.update.request.UpdateRequestBuilder
import app.service.activity.ActivityCallbackRegistry
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import stubserver.StandInServer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckTest {

    @Before @After
    fun clear() = clearUpdateCheck()

    @Test
    fun resumeAfterAStartChecksForAnUpdateAndPromptsOnlyForANewerVersion() {
        val server = StandInServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            // the app's own version is the latest: the check answers, no prompt
            server.latestVersion = app.packageManager.getPackageInfo(app.packageName, 0).versionName
            server.latestApkUrl = "https://dl.example/app.apk"
            val config = AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED)
            UtilsModule().execute(config)
            AppUpdateInitializer().execute(config)

            val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            waitFor("no newer version") { ShadowLog.getLogsForTag("XUpdate").any { it.msg.contains("code=2004") } }
            assertNull(ShadowAlertDialog.getLatestAlertDialog())

            // a newer version: back in front, the check prompts for it
            server.latestVersion = "9.0.0"
            page.pause().stop().start().resume()
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
            // The check sent the app's fixed parameters; the newer version is offered.
            val sent = server.lastRequest("/queryUpdateRemind")!!.form()
            assertEquals(config.get("APP_CODE_NAME"), sent["appId"])
            assertEquals("unknown", sent["channelId"])
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
            assertEquals("发现新版本 9.0.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
            page.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }
}

/**
 * Boot runs in earlier tests leave their update callback in the shared registry, and a check they
 * started may never have been answered on their looper: drop both so a test starts with no check.
 */
fun clearUpdateCheck() {
    val registry = ActivityCallbackRegistry.instance
    val listeners = ActivityCallbackRegistry::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(registry) as MutableList<*>
    listeners.removeAll { it is AppUpdateInitializer.UpdateRemindCallback }
    (UpdateRequestBuilder::class.java.getDeclaredField("checking").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
}
