package app.kraken.bridge

import android.content.Context
import android.os.Looper
import android.view.ViewParent
import org.robolectric.RuntimeEnvironment
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.ability.ApiState
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class JsBridgeDispatchTest {

    /** Records what the bridge posts back to the page. */
    private class PageRecorder(override val context: Context) : JsContainer {
        val calls = ArrayList<Triple<String?, ApiState, IJSMethodParam?>>()
        override val viewParent: ViewParent? = null
        override val userAgent: String? = null
        override val containerName: String? = "test"
        override fun hasMark(key: String) = false
        override fun addMark(key: String) {}
        override val markSet: Set<String>? = null
        override val jsContainerHost: AbilityHost? = null
        override val url: String = "http://127.0.0.1/page"
        override val initializeStartTime: Long = 0
        override val isVisible: Boolean = true
        override fun sendParam(key: String?, o: IJSMethodParam?) { callJs(key, ApiState.SUCCESS, o) }
        override fun callJs(callbackName: String?, state: ApiState, param: IJSMethodParam?) {
            calls += Triple(callbackName, state, param)
        }
    }

    private val page = PageRecorder(RuntimeEnvironment.getApplication())

    private fun bridge(): AppJsBridge {
        val classes = AbilityRegistry().abilityClassMap[AppJsBridge::class]!!
        val abilities = AbilityLoader.createAbilities(classes)
        return AppJsBridge().apply { initBridge(page.context, page, abilities, AbilityLoader.buildMethodMap(abilities, page)) }
    }

    private fun call(bridge: AppJsBridge, version: String, method: String, json: String) {
        bridge.executeCmd(version, method, json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun callIsAnsweredByTheRegisteredAbility() {
        val bridge = bridge()
        call(bridge, "v1", "isStatusBarSupportDarkMode", """{"callback":"cb1"}""")
        val (name, state, param) = page.calls.single()
        assertEquals("cb1", name)
        assertEquals(ApiState.SUCCESS, state)
        assertEquals("0", param!!.code)
        assertEquals("1", param.param!!["supported"])

        // v2 calls finish with the v2 state; an unknown name is dropped without an answer.
        call(bridge, "v2", "close", """{"callback":"cb2"}""")
        call(bridge, "v2", "noSuchMethod", """{"callback":"cb3"}""")
        assertEquals(listOf("cb1", "cb2"), page.calls.map { it.first })
        assertEquals(ApiState.FINISHED, page.calls[1].second)
    }

    @Test
    fun backActionSetByThePageInterceptsBack() {
        val bridge = bridge()
        val manager = object : JsBridgeManager(listOf(bridge)) {}
        assertFalse(manager.onBackMayBeIntercept())
        call(bridge, "v1", "setPageBackAction", """{"callback":"back"}""")
        assertTrue(manager.onBackMayBeIntercept())
        call(bridge, "v1", "cancelPageBackAction", """{"callback":"c"}""")
        assertFalse(manager.onBackMayBeIntercept())
    }
}
