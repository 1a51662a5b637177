package app.auth.flow

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import app.network.NetworkManager
import app.network.call.NetworkCallAdapterFactory
import app.network.call.NetworkClientHolder
import app.network.client.NetworkClient
import app.network.client.options.NetworkClientOptions
import app.network.init.NetworkInitConfig
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceVerifyActivity
import face.verify.sdk.core.auth.model.result.AuthLoginResult
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class RealPersonAuthFlowTest {
    private lateinit var server: StandInServer
    private val events = mutableListOf<String>()
    private val listener = object : RealPersonAuthFlow.ResultListener {
        override fun onAuthFailed(r: AuthLoginResult?, vo: UserAuthErrorToastVo?, str: String?) {
            events += "failed:${r?.code}:${r?.reason}" + (vo?.let { ":" + it.copywriting } ?: "")
        }

        override fun onAuthCallback(r: AuthRecognitionResult?, vo: UserAuthCallbackVo?, str: String?) {
            events += "callback:${r?.success}:${vo?.jumpUrl}"
        }
    }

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

    private fun awaitEvent() {
        val end = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun signFaceCheckAndResultReachTheListener() {
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        val flow = RealPersonAuthFlow()
        flow.start("src", "st1", "张三", "110101199001011234", "1", "tok", "0", 7, "scene", host, null, listener)
        // sign POST answered -> camera granted for the face-verify scene -> guide page
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(host).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertEquals("张三", server.lastRequest("/getsdkuserauthsign")!!.form()["name"])
        val guide = next(host, FaceGuideActivity::class.java)
        assertTrue(!guide.confirm.isEnabled)
        guide.j.isChecked = true
        guide.confirm.performClick()
        val verify = next(guide, FaceVerifyActivity::class.java)
        verify.onRequestPermissionsResult(1024, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        awaitEvent()
        assertEquals(1, events.size)
        assertTrue(events[0], events[0].startsWith("callback:true:") && events[0].contains("success=true"))

        // an empty name is refused by the server: code 21200 with its message
        events.clear()
        RealPersonAuthFlow().start("src", "st1", "", "", "1", "tok", "0", 7, "scene", host, null, listener)
        awaitEvent()
        assertEquals(listOf("failed:21200:姓名或身份证号为空"), events)
    }

    @Test
    fun failedFaceCheckAsksForTheErrorText() {
        // a sign answer without a sign: the face SDK refuses it (11000) before opening its pages
        server.setConfig("/transfer/getsdkuserauthsign", mapOf("agreementNo" to "AG9", "openApiSign" to ""))
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        RealPersonAuthFlow().start("src", "st1", "张三", "110101199001011234", "1", "tok", "0", 7, "scene", host, null, listener)
        awaitEvent()
        val form = server.lastRequest("/getsdkuserautherrormsg")!!.form()
        assertEquals(listOf("AG9", "11000", "sign is empty"), listOf(form["agreementNo"], form["code"], form["reason"]))
        assertEquals(listOf("failed:11000:sign is empty:认证失败（11000）：sign is empty"), events)
    }
}
