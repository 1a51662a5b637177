/*
 * Runs single registered boot tasks by name, as the boot does, and checks what each one leaves
 * behind. The checks cover the foreground flag, Fresco fetching through the app's network client
 * with a referer header, and a login state that follows the user info a page stores. run finds the
 * task class annotated with the given name through ClassRegistry, instantiates it and executes it
 * with a config built for the stage its annotation names. Before each test the activity callback
 * registry is installed on the application, so page lifecycle events reach the tasks. After each
 * test the user is logged out and the foreground flag is reset, because both are static state
 * shared with other tests.
 */
package app.bootstrap

import androidx.fragment.app.FragmentActivity
import app.login.state.UserStatusManager
import app.module.service.registry.ClassRegistry
import app.network.call.NetworkClientHolder
import app.service.activity.ActivityCallbackRegistry
import app.startup.task.StartupTask
import app.startup.task.Task
import app.testing.waitFor
import app.webstorage.StorageManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.ralsavex.module.core.boot.Stage
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class BootTaskEffectsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the registered boot task of [name] with its stage's config, as the boot does. */
    private fun run(name: String) {
        // single throws when no task, or more than one task, carries the name, so a renamed or
        // duplicated task fails the test here.
        val task = ClassRegistry.load(StartupTask::class.java).single { it.getAnnotation(StartupTask::class.java).name == name }
        (task.getDeclaredConstructor().newInstance() as Task)
            .execute(AppConfigFactory.buildConfig(app, task.getAnnotation(StartupTask::class.java).stage))
    }

    @Before
    fun followThisApp() = ActivityCallbackRegistry.instance.install(app)

    @After
    fun logOut() {
        UserStatusManager.notifyUserLogout()
        AppLifecycleCallbacks.appForeground = false
    }

    @Test
    fun foregroundFlagFollowsAPageStartAndEnd() {
        run("AppLifeCycle")
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertTrue(AppLifecycleCallbacks.isAppForeground())
        page.pause().stop().destroy()
        assertFalse(AppLifecycleCallbacks.isAppForeground())
    }

    @Test
    fun frescoFetchesThroughTheAppClientWithTheRefererOfTheShownPage() {
        val server = StandInServer.start()
        try {
            run("网络库") // the client the image pipeline is given
            run("ZZReferer初始化")
            // An earlier test may have started Fresco: shut it and clear its started flag.
            Fresco.shutDown()
            Fresco::class.java.getDeclaredField("sIsInitialized").apply { isAccessible = true }.setBoolean(null, false)
            run("Fresco")
            val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val url = server.putFile("face.png", ByteArray(64))
            Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(url), null)
            waitFor { server.lastRequest("/face.png") != null }
            val config = AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED)
            val expected = URLEncoder.encode("app://${config.get("APP_CODE_NAME")}/${config.get("APP_T")}/FragmentActivity", "UTF-8")
            assertEquals(expected, server.lastRequest("/face.png")!!.headers["zzreferer"])
            page.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }

    @Test
    fun storedUserInfoLogsInAndAResumedPageDropsALoginTheServerEnded() {
        val server = StandInServer.start()
        // The listeners are copied so that the finally block can drop the ones the login tasks add
        // to StorageManager, which leaves later tests with the earlier set.
        val listeners = StorageManager.listeners.toList()
        try {
            val before = NetworkClientHolder.client
            run("网络库无权限") // the client the login check calls through
            // assertNotSame proves the task installed a new client rather than keeping the earlier
            // one.
            assertNotSame(before, NetworkClientHolder.client)
            run("Login")
            run("用户登录态检测")
            run("ZZRouter") // the route of the login page
            // The page's web storage gets the user info: the login state takes it and checks it.
            StorageManager.notifyValueChanged("zzUserInfo", """{"zzuid":"8","zzppu":"p8","childUid":"c8"}""")
            waitFor { server.lastRequest("/checkMerchantLogin") != null }
            assertTrue(UserStatusManager.isLoggedIn())

            // The server ends the login; the next page resumed checks again and logs out.
            server.markLoggedOut("c8")
            Robolectric.buildActivity(FragmentActivity::class.java).setup()
            waitFor { !UserStatusManager.isLoggedIn() }
            assertFalse(UserStatusManager.isLoggedIn())
            // The login page is read from the application's started activities, not from the
            // resumed page.
            val login = shadowOf(app).nextStartedActivity
            assertTrue(login.getStringExtra("url")!!.contains("/basic/login"))
        } finally {
            StorageManager.listeners.retainAll(listeners)
            server.stop()
        }
    }
}
