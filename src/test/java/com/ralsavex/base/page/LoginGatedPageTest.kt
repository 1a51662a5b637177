package com.ralsavex.base.page

import app.boot.BootManager
import app.bootstrap.AppConfigFactory
import app.kraken.bridge.pageCall
import app.login.state.UserStatusManager
import app.router.RouteBusFactory
import app.service.activity.ActivityCallbackRegistry
import app.testing.useAppApiClient
import app.testing.waitFor
import app.webstorage.StorageManager
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.module.core.boot.Stage
import com.ralsavex.module.takephoto.activity.PersonVerifyActivity
import com.ralsavex.module.takephoto.person.PersonVerifyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StandInServer
import view.WebContainerFragment
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class LoginGatedPageTest {
    /**
     * A getter, so each use reads the application Robolectric has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The link to the verify form, opened logged out: the form page opens the login page and is left behind it. */
    private fun openForm(): Pair<ActivityController<PersonVerifyActivity>, ActivityController<WebContainerActivity>> {
        // Navigating from the application context records the started intent on the application
        // shadow, which the next line builds the form page from.
        RouteBusFactory.create("route://jump/core/realPersonAuth/jump?sourcecode=src9&strategyid=st1&authtype=1").navigate(app)
        val form = Robolectric.buildActivity(PersonVerifyActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The form page starts the login page only after a delay, so the test polls until a
        // started activity is waiting.
        waitFor("login page") { shadowOf(form.get()).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(WebContainerActivity::class.java, shadowOf(form.get()).nextStartedActivity).setup()
        // Stops the form page, as it would be when the login page covers it; closeLogin brings it
        // back from this state with restart.
        form.pause().stop()
        return form to login
    }

    /** The user closes the login page and is back on the form page. */
    private fun closeLogin(form: ActivityController<PersonVerifyActivity>, login: ActivityController<WebContainerActivity>) {
        // Mirrors a back navigation: the top page finishes and pauses, the page beneath resumes,
        // and only then is the top page stopped and destroyed.
        login.get().finish()
        login.pause()
        form.restart().start().resume()
        login.stop().destroy()
    }

    @Test
    fun formShowsOnceTheUserLogsInOnTheLoginPageAndClosesWhenTheLoginIsAbandoned() {
        // Started before any setup and stopped in finally, so it cannot outlive the test.
        val server = StandInServer.start()
        try {
            useAppApiClient()
            BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
            ActivityCallbackRegistry.instance.install(app)
            StorageManager.init(app)
            // Starting logged out makes the form page take the login path.
            UserStatusManager.notifyUserLogout()

            val (left, leftLogin) = openForm()
            closeLogin(left, leftLogin)
            // Returning to the form page without a login makes it finish itself; it is then
            // destroyed so it does not linger beside the second form page.
            waitFor("abandoned login closes the form page") { left.get().isFinishing }
            left.pause().stop().destroy()

            val (form, login) = openForm()
            assertTrue(form.get().supportFragmentManager.fragments.isEmpty())
            // the web login page stores the user's info, which logs the app in
            val web = (login.get().supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment).containerLayout!!.webView!!
            // Calls the bridge method the web page would call; the stored value is a JSON string
            // nested inside the JSON argument, hence the escaped quotes.
            pageCall(web, shadowOf(web).getJavascriptInterface("ralsavexMApplication") as AppJsBridge, "setNativeStorageItem",
                """{"callback":"s","key":"zzUserInfo","value":"{\"zzuid\":\"7\",\"zzppu\":\"p7\"}"}""", "v2")
            // The login follows the store asynchronously, so the test waits for it before leaving
            // the login page.
            waitFor("logged in") { UserStatusManager.isLoggedIn() }
            closeLogin(form, login)
            fun shown() = form.get().supportFragmentManager.fragments.firstOrNull() as PersonVerifyFragment?
            waitFor("verify form") { !shown()?.tipContent?.text.isNullOrEmpty() }
            assertEquals("认证类型 1，来源 src9", shown()!!.tipContent.text.toString())
            form.pause().stop().destroy()
        } finally {
            // Clears the stored user info and the global login even when an assertion failed, so
            // later tests start logged out.
            StorageManager.dao?.deleteByKey("zzUserInfo")
            UserStatusManager.notifyUserLogout()
            server.stop()
        }
    }
}
