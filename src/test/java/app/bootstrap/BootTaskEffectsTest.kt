package app.bootstrap

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.login.state.UserStatusManager
import app.module.service.registry.ClassRegistry
import app.network.call.NetworkClientHolder
import app.service.activity.ActivityCallbackRegistry
import app.startup.task.StartupTask
import app.startup.task.Task
import app.webstorage.StorageManager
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
        val task = ClassRegistry.load(StartupTask::class.java).single { it.getAnnotation(StartupTask::class.java).name == name }
        (task.getDeclaredConstructor().newInstance() as Task)
            .execute(AppConfigFactory.buildConfig(app, task.getAnnotation(StartupTask::class.java).stage))
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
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
    fun storedUserInfoLogsInAndAResumedPageDropsALoginTheServerEnded() {
        val server = StandInServer.start()
        val listeners = StorageManager.listeners.toList()
        try {
            val before = NetworkClientHolder.client
            run("网络库无权限") // the client the login check calls through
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
            val login = shadowOf(app).nextStartedActivity
            assertTrue(login.getStringExtra("url")!!.contains("/basic/login"))
        } finally {
            StorageManager.listeners.retainAll(listeners)
            server.stop()
        }
    }
}
