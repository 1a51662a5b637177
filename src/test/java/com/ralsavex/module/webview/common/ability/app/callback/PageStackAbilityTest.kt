/*
 * Drives a web page's stack commands end to end on Robolectric. The app is booted at the
 * privacy-granted stage, PageStackAbility is reinstalled on this test's application, and a
 * WebContainerActivity is built from the intent WebViewEntrance makes for a core/web/jump route.
 * The shadow ActivityManager is given one app task whose id is the activity's own, then the page's
 * JS bridge runs getStackPages and navigateForward. Each command answers through the main looper,
 * so the looper is idled before the evaluated JavaScript or the next started activity is read.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import app.boot.BootManager
import app.bootstrap.AppConfigFactory
import app.whitelist.WhiteListManager
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebViewEntrance
import com.ralsavex.module.core.boot.Stage
import com.ralsavex.zzrouter.vo.RouteBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import view.WebContainerFragment
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class PageStackAbilityTest {

    @Test
    fun pageReadsTheStackAndOpensTheNextPageThroughTheBootsRouteDelegate() {
        val app = RuntimeEnvironment.getApplication()
        BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        // The boot installs the stack's callbacks once a process; this test's application is new.
        PageStackAbility.initialized.set(false)
        PageStackAbility.install(app)
        WhiteListManager.instance.domainPaths.whiteList = null

        // Only used as text: the stack answer must carry it back.
        val url = "http://127.0.0.1:1/web/stack.html"
        val intent = WebViewEntrance().jump(app, RouteBus("core", "web", "jump").setParam("url", url))!!
        val activity = Robolectric.buildActivity(WebContainerActivity::class.java, intent).setup().get()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val task = ShadowAppTask.newInstance()
        // The fake task carries the activity's taskId, so a lookup through appTasks can match it
        // to this activity; this is set after setup(), since the taskId exists only once the
        // activity does.
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { taskId = activity.taskId })
        shadowOf(am).setAppTasks(listOf(task))
        val fragment = activity.supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment
        val web = shadowOf(fragment.containerLayout!!.webView!!)
        val bridge = web.getJavascriptInterface("ralsavexMApplication") as AppJsBridge

        // The arguments are version, command and a JSON body whose callback names the JS function
        // the answer is sent to.
        bridge.executeCmd("v1", "getStackPages", """{"callback":"s"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The resumed web page is on the stack, visible, with its URL.
        val js = web.lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:s('success','") && js.contains("\"type\":\"web\",\"isVisible\":\"1\"") && js.contains(url))

        // needClose "1" goes with the current activity finishing, which is asserted below.
        bridge.executeCmd("v1", "navigateForward", """{"callback":"f","toPageUrl":"https://m.shop.example/next","needClose":"1"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebContainerActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
