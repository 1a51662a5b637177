package app.auth

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import app.base.module.privacy.permission.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.kraken.bridge.AbilityHost
import app.kraken.bridge.AbilityLoader
import app.kraken.bridge.AbilityRegistry
import app.kraken.bridge.JsContainer
import app.network.NetworkManager
import app.network.call.NetworkCallAdapterFactory
import app.network.call.NetworkClientHolder
import app.network.client.NetworkClient
import app.network.client.options.NetworkClientOptions
import app.network.init.NetworkInitConfig
import app.testing.waitFor
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceVerifyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer
import webview.ability.ApiState
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class FaceVerifyPluginTest {
    private lateinit var server: StandInServer
    private val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    private val calls = ArrayList<Pair<String?, IJSMethodParam?>>()

    @Before
    fun setUp() {
        server = StandInServer.start()
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        NetworkClientHolder.client = NetworkClient.create(
            NetworkClientOptions.NetworkClientOptionsBuilder("https://app.marketplace.example/")
                .addCallAdapterFactory(NetworkCallAdapterFactory.create()).build()
        )
    }

    @After
    fun tearDown() = server.stop()

    private fun startFaceVerify(name: String, cardId: String) {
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
                override fun getFragment(): Fragment = Fragment()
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
            override fun sendParam(key: String?, o: IJSMethodParam?) { calls += key to o }
            override fun callJs(callbackName: String?, state: ApiState, param: IJSMethodParam?) { calls += callbackName to param }
        }
        val abilities = AbilityLoader.createAbilities(AbilityRegistry().abilityClassMap[AppJsBridge::class]!!)
        val bridge = AppJsBridge().apply { initBridge(host, page, abilities, AbilityLoader.buildMethodMap(abilities, page)) }
        bridge.executeCmd("v1", "startFaceVerify", """{"callback":"fv","name":"$name","cardId":"$cardId","isShowPrivacyPage":"0"}""")
    }

    @Test
    fun startFaceVerifyRepliesFailureWhenTheSignIsRefused() {
        startFaceVerify("", "")
        waitFor { calls.isNotEmpty() }
        val (name, param) = calls.single()
        assertEquals("fv", name)
        assertEquals("-1", param!!.code)
        assertEquals("0", param.param!!["result"])
        assertEquals("姓名或身份证号为空", param.param!!["errorMsg"])
    }

    /** Sign granted, camera granted, face check passed: the page hears code 0 and result 1. */
    @Test
    fun startFaceVerifyRepliesSuccessAfterThePassedFaceCheck() {
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        startFaceVerify("张三", "110101199001011234")
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        fun <T : Activity> next(from: Activity, type: Class<T>) =
            Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
        val guide = next(host, FaceGuideActivity::class.java)
        guide.j.isChecked = true
        guide.confirm.performClick()
        next(guide, FaceVerifyActivity::class.java)
            .onRequestPermissionsResult(1024, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { calls.isNotEmpty() }
        val (name, param) = calls.single()
        assertEquals("fv", name)
        assertEquals("0", param!!.code)
        assertEquals("1", param.param!!["result"])
    }

    /** Back on the face SDK's guide page: the cancel (41000) is posted, and the page hears the failure. */
    @Test
    fun backOnTheGuidePageRepliesTheCancel() {
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        startFaceVerify("张三", "110101199001011234")
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val guide = Robolectric.buildActivity(FaceGuideActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ((guide.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        waitFor { calls.isNotEmpty() }
        assertEquals("41000", server.lastRequest("/getsdkuserauthcallbacktext")!!.form()["code"])
        val param = calls.single().second!!
        assertEquals("-1", param.code)
        assertEquals("0", param.param!!["result"])
        assertEquals("左上角返回键：用户授权中取消", param.param!!["errorMsg"])
    }

    /** Camera not granted yet: the result screen says what the face check needs the camera for. */
    @Test
    fun cameraPromptDescribesTheFaceCheckUse() {
        startFaceVerify("张三", "110101199001011234")
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val handler = Robolectric.buildActivity(ResultHandlerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("我们需要您的“相机”权限，以便您在实人认证时能正常使用相机功能",
            handler.findViewById<TextView>(R.id.permission_prompt_description)!!.text.toString())
    }
}
