/*
 * Opens a web container page through the web route and registers a keyboard callback through the
 * page's JavaScript bridge. It then fakes a keyboard by growing the window past its visible frame
 * and checks the JavaScript the WebView is told to evaluate.
 */
package app.bridge.keyboard

import android.os.Looper
import app.webview.AppConfig
import app.whitelist.WhiteListManager
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebViewEntrance
import com.ralsavex.zzrouter.vo.RouteBus
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import view.WebContainerFragment
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class KeyboardFrameBridgeTest {

    @Test
    fun pageIsToldWhenTheKeyboardShowsAndItsHeight() {
        val app = RuntimeEnvironment.getApplication()
        AppConfig.application = app
        WhiteListManager.instance.domainPaths.whiteList = null
        val intent = WebViewEntrance().jump(app, RouteBus("core", "web", "jump").setParam("url", "http://127.0.0.1:1/web/kb.html"))!!
        val activity = Robolectric.buildActivity(WebContainerActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment
        val web = shadowOf(fragment.containerLayout!!.webView!!)
        // The bridge is the object the WebView exposes to JavaScript under this name, so commands
        // sent to it run as if the page had called them.
        val bridge = web.getJavascriptInterface("ralsavexMApplication") as AppJsBridge

        bridge.executeCmd("v1", "setKeyboardFrameChangeCallback", """{"callback":"kb"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The keyboard takes the lower part of the window: the window grows past its visible frame.
        val decor = activity.window.decorView
        val height = decor.height
        decor.layout(0, 0, decor.width, height * 2)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        shadowOf(Looper.getMainLooper()).idle()
        val js = web.lastEvaluatedJavascript
        // The call must target the registered callback kb with kbState "1" and a height other than
        // "0"; the script itself is the message shown on failure.
        assertTrue(js, js.startsWith("javascript:kb(") && js.contains("\"kbState\":\"1\"") && !js.contains("\"height\":\"0\""))
    }
}
