/*
 * Runs the router init task with the privacy-granted config and checks the static route table in
 * LineCenter. It also checks that a page needing a login, opened while logged out, starts
 * WebContainerActivity with a login URL and a token naming that page.
 */
package app.launch2

import android.content.Intent
import app.bootstrap.AppConfigFactory
import app.login.state.UserStatusManager
import app.testing.waitFor
import com.ralsavex.base.page.GatedPage
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebViewEntrance
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.core.LineCenter

@RunWith(RobolectricTestRunner::class)
class RouteTableBootTest {

    @Test
    fun routerTaskFillsTheLinesOfTheAppRouteTable() {
        // LineCenter.lines is shared across tests, so it is emptied first to make the count below
        // depend only on the task.
        LineCenter.lines.clear() // lines other tests added by hand
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED))
        // The task must add exactly eight lines, and one of them must target WebViewEntrance.
        assertEquals(8, LineCenter.lines.size)
        assertTrue(LineCenter.lines.values.any { it.targetClass == WebViewEntrance::class.java })
    }

    /** A page that needs a login, opened while logged out, goes to the login route: the web login page. */
    @Test
    fun loggedOutPageOpensTheLoginPage() {
        val app = RuntimeEnvironment.getApplication()
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        // Puts the app into the logged-out state, so opening GatedPage needs a login.
        UserStatusManager.notifyUserLogout()
        val page = Robolectric.buildActivity(GatedPage::class.java).setup()
        var login: Intent? = null
        // nextStartedActivity removes the intent it returns, so the lambda keeps the non-null one
        // in login.
        waitFor { login = shadowOf(app).nextStartedActivity; login != null }
        assertEquals(WebContainerActivity::class.java.name, login!!.component!!.className)
        assertTrue(login!!.getStringExtra("url")!!.contains("/basic/login"))
        // The token starts with GatedPage's class name followed by "@", which ties the login
        // request to the page that asked for it.
        assertTrue(login!!.getStringExtra("LOGIN_TOKEN")!!.startsWith(GatedPage::class.java.name + "@"))
        page.destroy()
    }
}
