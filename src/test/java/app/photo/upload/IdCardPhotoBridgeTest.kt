package app.photo.upload

import app.permission.request.UsageRecorder
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.kraken.bridge.AbilityHost
import app.kraken.bridge.AbilityLoader
import app.kraken.bridge.AbilityRegistry
import app.kraken.bridge.JsContainer
import app.launch2.AppRouteTable
import app.network.NetworkManager
import app.network.init.NetworkInitConfig
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import com.ralsavex.takephoto.selectPic.activity.TakeIDCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.core.LineCenter
import stubserver.StandInServer
import webview.ability.ApiState
import webview.ability.AppJsBridge
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IdCardPhotoBridgeTest {
    @Test
    fun cameraShotIsSentBackAsBase64AndUploaded() {
        val server = StandInServer.start()
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        // what the router's boot task loads
        AppRouteTable("app").routeLines.forEach { LineCenter.lines[it.key()] = it }
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        UsageRecorder.initialized.set(false) // an earlier boot's scene records would decide instead of the grant
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        val calls = ArrayList<IJSMethodParam?>()
        val page = object : JsContainer {
            override fun getContext() = host
            override val viewParent: ViewParent? = null
            override val userAgent: String? = null
            override val containerName: String? = "test"
            override fun hasMark(key: String) = false
            override fun addMark(key: String) {}
            override val markSet: Set<String>? = null
            override val jsContainerHost: AbilityHost? = object : AbilityHost {
                override fun getActivity(): FragmentActivity = host
                override fun getFragment(): Fragment = fragment
                override fun loadUrl(url: String?) {}
                override fun finishHost() {}
                override fun setTitle(title: String?) {}
                override fun setRefreshEnabled(enable: Boolean) {}
                override fun canHandleUrl(url: String?) = false
                override fun setBackUrl(backUrl: String?) {}
            }
            override val url: String = "http://127.0.0.1/page"
            override val initializeStartTime: Long = 0
            override val isVisible: Boolean = true
            override fun sendParam(key: String?, o: IJSMethodParam?) { calls += o }
            override fun callJs(callbackName: String?, state: ApiState, param: IJSMethodParam?) { calls += param }
        }
        val abilities = AbilityLoader.createAbilities(AbilityRegistry().abilityClassMap[AppJsBridge::class]!!)
        val bridge = AppJsBridge().apply { initBridge(host, page, abilities, AbilityLoader.buildMethodMap(abilities, page)) }
        bridge.executeCmd("v1", "takePhotoOfIDCard", """{"callback":"cb","requestid":"r1","isFront":"1","chooseAlbum":"0","compressQuality":"0.8"}""")
        shadowOf(Looper.getMainLooper()).idle()

        // the camera page is opened through the route with the asked side and quality
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(TakeIDCardActivity::class.java.name, started.intent.component!!.className)
        assertTrue(started.intent.getBooleanExtra("isFront", false))
        assertEquals(80, started.intent.getIntExtra("quality", 0))

        val shot = File(host.cacheDir, "id.jpg")
        shot.outputStream().use { Bitmap.createBitmap(640, 400, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val ability = abilities.single { it is IdCardPhotoBridge } as IdCardPhotoBridge
        // the page's result comes back under the ability's own request code
        val code = IdCardPhotoBridge::class.java.getDeclaredField("TAKE_ID_CARD_RESULT_CODE").apply { isAccessible = true }.getInt(ability)
        ability.onActivityResult(code, 100, Intent().putExtra("resultPathKey", shot.path))
        val end = System.currentTimeMillis() + 10_000
        while (calls.none { it?.param?.get("photoString") != null || it?.code == "-1" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        server.stop()
        val start = calls.first()!!
        assertEquals("r1", start.param!!["requestId"])
        assertTrue((start.param!!["photoBase64"] as String).startsWith("data:image/jpeg;base64,"))
        val done = calls.last()!!
        assertEquals("0", done.code)
        assertEquals("r1", done.param!!["requestId"])
        assertTrue(server.uploads().keys.any { it.endsWith("id.jpg") })
    }
}
