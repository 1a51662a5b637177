package com.ralsavex.module.takephoto.activity

import app.bootstrap.AppConfigFactory
import app.launch2.ZZRouterInitializer
import app.router.RouteBusFactory
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.module.core.boot.Stage
import app.lib.common.auth.IdResources
import app.login.state.UserStatusManager
import com.ralsavex.module.takephoto.person.PersonVerifyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PersonVerifyActivityTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        useAppApiClient()
        // Set by reflection with a null receiver, which works only because userId is a static
        // field; the value is in place before the page loads.
        UserStatusManager::class.java.getDeclaredField("userId").apply { isAccessible = true }.set(null, "1001")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun routeParamsReachTheFormWhichLoadsItsTextAndEnablesSubmitOnInput() {
        val app = RuntimeEnvironment.getApplication()
        // Initialises the router with a config for the privacy-granted stage before any route is
        // navigated.
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        val bus = RouteBusFactory.create()
        bus.tradeLine = "core"
        bus.pageType = "realPersonAuth"
        bus.action = "jump"
        // The three strings travel on the route as its parameters and are expected back in the tip
        // text.
        bus.putString("sourcecode", "src9").putString("strategyid", "st1").putString("authtype", "1").navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PersonVerifyActivity::class.java.name, intent.component!!.className)
        // The page is built from the intent that navigate started, so it receives the route's
        // extras.
        val controller = Robolectric.buildActivity(PersonVerifyActivity::class.java, intent).setup()
        val activity = controller.get()
        // Reads the fragment list on every call because the fragment may be added after setup
        // returns; the wait below ends once the tip text has been filled.
        fun shown() = activity.supportFragmentManager.fragments.firstOrNull() as PersonVerifyFragment?
        waitFor { !shown()?.tipContent?.text.isNullOrEmpty() }
        val form = shown()!!
        // the server saw the route's parameters and its answer fills the tip
        assertEquals("实人认证", form.tipTitle.text.toString())
        assertEquals("认证类型 1，来源 src9", form.tipContent.text.toString())

        assertFalse(form.submitButton.isEnabled)
        form.inputName.setText("张三")
        form.inputCode.setText("110101199001011234")
        // After both fields hold text, the start button is fetched through IdResources from the
        // activity's view tree and must now be enabled.
        assertTrue(activity.findViewById<android.view.View>(IdResources.start_verify)!!.isEnabled)
        // the page's api actions leave the shared registry with it
        controller.pause().stop().destroy()
    }
}
