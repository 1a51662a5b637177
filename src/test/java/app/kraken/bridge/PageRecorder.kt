package app.kraken.bridge

import android.content.Context
import android.os.Looper
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.webview.AppConfig
import app.whitelist.WhiteListManager
import view.WebContainerFragment
import org.robolectric.Robolectric
import com.ralsavex.zzrouter.vo.RouteBus
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebViewEntrance
import org.robolectric.RuntimeEnvironment
import android.webkit.WebView
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import org.robolectric.android.controller.ActivityController
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import org.robolectric.Shadows.shadowOf
import webview.ability.ApiState
import webview.ability.AppJsBridge

/** A page for bridge tests: records what the bridge posts back to it. */
class PageRecorder(private val ctx: Context, override val jsContainerHost: AbilityHost? = null) : JsContainer {
    val calls = ArrayList<Triple<String?, ApiState, IJSMethodParam?>>()
    override fun getContext() = ctx
    override val viewParent: ViewParent? = null
    override val userAgent: String? = null
    override val containerName: String? = "test"
    override fun hasMark(key: String) = false
    override fun addMark(key: String) {}
    override val markSet: Set<String>? = null
    override val url: String = "http://127.0.0.1/page"
    override val initializeStartTime: Long = 0
    override val isVisible: Boolean = true
    override fun sendParam(key: String?, o: IJSMethodParam?) { callJs(key, ApiState.SUCCESS, o) }
    override fun callJs(callbackName: String?, state: ApiState, param: IJSMethodParam?) {
        calls += Triple(callbackName, state, param)
    }

    /** The page's bridge with every ability the registry lists for it. */
    fun bridge(): AppJsBridge {
        val abilities = AbilityLoader.createAbilities(AbilityRegistry().abilityClassMap[AppJsBridge::class]!!)
        return AppJsBridge().apply { initBridge(ctx, this@PageRecorder, abilities, AbilityLoader.buildMethodMap(abilities, this@PageRecorder)) }
    }

    /** Calls [method] as the page does and waits (up to 5 s) for the answers it posts back. */
    fun call(bridge: AppJsBridge, version: String, method: String, json: String, answers: Int = 0) {
        bridge.executeCmd(version, method, json)
        val until = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (calls.size >= answers || System.currentTimeMillis() > until) break
            Thread.sleep(10)
        }
    }
}

/** A page host inside [activity] that does nothing else. */
fun activityHost(activity: FragmentActivity): AbilityHost = object : AbilityHost {
    override fun loadUrl(url: String?) {}
    override fun finishHost() {}
    override fun setTitle(title: String?) {}
    override fun getFragment() = Fragment()
    override fun getActivity() = activity
    override fun setRefreshEnabled(enable: Boolean) {}
    override fun canHandleUrl(url: String?) = false
    override fun setBackUrl(backUrl: String?) {}
}

/** Opens [url] through the route core/web/jump as the program does: the page's activity, its WebView and bridge. */
fun openWebPage(url: String) = openWebPage(url, null)

/** [openWebPage] with the white list [whiteList] in force. */
fun openWebPage(url: String, whiteList: List<String>?): Triple<ActivityController<WebContainerActivity>, WebView, AppJsBridge> {
    val app = RuntimeEnvironment.getApplication()
    AppConfig.application = app
    WhiteListManager.instance.domainPaths.whiteList = whiteList
    val intent = WebViewEntrance().jump(app, RouteBus("core", "web", "jump").setParam("url", url))!!
    val c = Robolectric.buildActivity(WebContainerActivity::class.java, intent).setup()
    val web = (c.get().supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment).containerLayout!!.webView!!
    return Triple(c, web, shadowOf(web).getJavascriptInterface("ralsavexMApplication") as AppJsBridge)
}

/** Calls [method] on [bridge] as the page does and returns the last script the bridge sent back to [web]. */
fun pageCall(web: WebView, bridge: AppJsBridge, method: String, json: String, v: String = "v1"): String {
    bridge.executeCmd(v, method, json)
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(web).lastEvaluatedJavascript ?: ""
}
