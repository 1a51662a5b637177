package app.shake

import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.view.ViewParent
import app.kraken.bridge.AbilityHost
import app.kraken.bridge.AbilityLoader
import app.kraken.bridge.AbilityRegistry
import app.kraken.bridge.JsContainer
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.ability.ApiState
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class SystemShakeBridgeTest {

    private class Page(private val ctx: Context) : JsContainer {
        override fun getContext() = ctx
        val answers = ArrayList<IJSMethodParam?>()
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
        override fun sendParam(key: String?, o: IJSMethodParam?) { answers += o }
        override fun callJs(callbackName: String?, state: ApiState, param: IJSMethodParam?) { answers += param }
    }

    @Test
    fun pageShakesTheDeviceAndANonNumberIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val page = Page(app)
        val abilities = AbilityLoader.createAbilities(AbilityRegistry().abilityClassMap[AppJsBridge::class]!!)
        val bridge = AppJsBridge().apply { initBridge(app, page, abilities, AbilityLoader.buildMethodMap(abilities, page)) }

        bridge.executeCmd("v1", "systemShake", """{"callback":"cb","time":"300"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        assertEquals("0", page.answers.last()!!.code)

        bridge.executeCmd("v1", "systemShake", """{"callback":"cb","time":"soon"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("-1", page.answers.last()!!.code)
    }
}
