/*
 * Exercises prerendering from two sides. One is the page bridge call startPreRenderTasks, which
 * answers a JavaScript callback carrying one result per task. The other is PrerenderWebClient,
 * which turns the global prerender flag off when a render process ends. The flag lives in
 * WebPrerenderManager, so the second test switches it on itself before checking the effect.
 */
package app.prerender.queue

import android.content.MutableContextWrapper
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrerenderPluginTest {

    @Test
    fun tasksAreAnsweredOneByOneAndRefusedWhilePrerenderIsOff() {
        val (_, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        // nothing in the program turns prerendering on, so each template is refused with the reason
        val js = pageCall(web, bridge, "startPreRenderTasks",
            """{"callback":"p","tasks":[{"url":"http://127.0.0.1:1/t.html","urlQuery":{"a":"1"}},{"url":"http://127.0.0.1:1/u.html"}]}""", "v2")
        // The overall answer carries code 0 even though every task is refused; each task's own
        // outcome is in its state field.
        assertTrue(js, js.startsWith("javascript:p(") && js.contains("\"code\":\"0\""))
        // The first task's urlQuery is joined onto its url, so t.html appears followed by ?a.
        assertTrue(js, js.contains("http://127.0.0.1:1/t.html?a") && js.contains("http://127.0.0.1:1/u.html"))
        // Exactly two state 1 entries, one per task, and the refusal reason appears in the answer.
        assertTrue(js, Regex("\"state\":\"1\"").findAll(js).count() == 2 && js.contains("SDK未开启"))
    }

    /** A prerender page's render process going away turns prerendering off. */
    @Test
    fun onlyAGoneRenderProcessTurnsPrerenderOff() {
        val client = PrerenderWebClient()
        val layout = WebContainerLayout(MutableContextWrapper(RuntimeEnvironment.getApplication()))
        layout.attachHost(EmptyPrerenderCallback(), null, null, client, null, true)
        val web = layout.webView!!
        WebPrerenderManager.setEnabled(true)
        // true tells the WebView that the app handled the renderer loss. The null detail argument
        // is enough to reach the switch-off.
        assertTrue(shadowOf(web).webViewClient.onRenderProcessGone(web, null))
        assertFalse(WebPrerenderManager.isPrerenderEnabled())
    }
}
