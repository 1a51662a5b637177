package app.face.detect

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import app.auth.flow.RealPersonAuthFlow
import app.network.NetworkManager
import app.network.call.NetworkCallAdapterFactory
import app.network.call.NetworkClientHolder
import app.network.client.NetworkClient
import app.network.client.options.NetworkClientOptions
import app.network.init.NetworkInitConfig
import app.permission.request.UsageRecorder
import app.testing.waitFor
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo
import com.tencent.cloud.huiyansdkface.facelight.net.model.Param
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceVerifyActivity
import face.verify.sdk.core.auth.model.result.AuthLoginResult
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class FaceDetectRunTest {
    private val server = StandInServer.start()
    private val events = mutableListOf<String>()

    @After
    fun tearDown() {
        server.stop()
        FaceDetectSession.current = null
        AuthContext.current = null
        Param.clear()
    }

    /** Camera granted on the face page: the acts run through FaceDetectListener, the frames and reflect data reach the page, then the result. */
    @Test
    fun faceCheckRunsTheDetectionCallbacksBeforeTheResult() {
        Param.clear()
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        NetworkClientHolder.client = NetworkClient.create(
            NetworkClientOptions.NetworkClientOptionsBuilder("https://app.marketplace.example/")
                .addCallAdapterFactory(NetworkCallAdapterFactory.create()).build()
        )
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        UsageRecorder.initialized.set(false) // an earlier boot's scene records would decide instead of the grant
        RealPersonAuthFlow().start("src", "st1", "张三", "110101199001011234", "1", "tok", "0", 7, "scene", host, null,
            object : RealPersonAuthFlow.ResultListener {
                override fun onAuthFailed(r: AuthLoginResult?, vo: UserAuthErrorToastVo?, str: String?) { events += "failed:${r?.code}" }
                override fun onAuthCallback(r: AuthRecognitionResult?, vo: UserAuthCallbackVo?, str: String?) { events += "callback:${r?.success}" }
            })
        waitFor("guide page opened") { shadowOf(host).peekNextStartedActivity() != null }
        fun <T : Activity> next(from: Activity, type: Class<T>) =
            Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
        val guide = next(host, FaceGuideActivity::class.java)
        guide.j.isChecked = true
        guide.confirm.performClick()
        val face = next(guide, FaceVerifyActivity::class.java)
        face.onRequestPermissionsResult(1024, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor("result") { events.isNotEmpty() }
        val session = FaceDetectSession.current!!
        assertEquals(listOf(true, true, 3), listOf(session.firstActRecorded, session.recordingDone, session.detector.stage))
        assertEquals(2, session.page.V0.size)
        assertSame(session.page.V0.last(), session.page.refData.bestImage)
        assertEquals(listOf("bestImg=0"), Param.getInfo().split(";").filter { it.startsWith("bestImg") })
        assertEquals(listOf("callback:true"), events)
    }
}
