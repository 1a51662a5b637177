package app.deviceinfo

import android.content.Context
import android.os.Looper
import android.view.ViewParent
import app.kraken.bridge.AbilityHost
import app.kraken.bridge.AbilityLoader
import app.kraken.bridge.AbilityRegistry
import app.kraken.bridge.JsContainer
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.ipv6.IPv6Module
import com.ralsavex.module.webview.common.model.DeviceInfoRespVo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.ability.ApiState
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class DeviceInfoBridgeTest {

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
    fun pageGetsTheDeviceInfoAndTheNetworkAddresses() {
        val app = RuntimeEnvironment.getApplication()
        val page = Page(app)
        val abilities = AbilityLoader.createAbilities(AbilityRegistry().abilityClassMap[AppJsBridge::class]!!)
        val bridge = AppJsBridge().apply { initBridge(app, page, abilities, AbilityLoader.buildMethodMap(abilities, page)) }

        bridge.executeCmd("v1", "getExternalNetworkIPAddress", """{"callback":"cb"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val ip = page.answers.last()!!
        assertEquals("0", ip.code)
        assertEquals(IPv6Module.getConfigUrl(), ip.param!!["ipv4"])

        bridge.executeCmd("v1", "getDeviceInfo", """{"callback":"cb"}""")
        val deadline = System.currentTimeMillis() + 10_000
        while (page.answers.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("0", page.answers.last()!!.code)
        val info = (page.answers.last()!!.param!!["result"] as DeviceInfoRespVo).deviceInfo!!
        assertEquals(listOf("android", "android", "02:00:00:00:00:00"), listOf(info.deviceType, info.os, info.mac))
        assertTrue(info.hasRoot == "T" || info.hasRoot == "F")
    }
}
