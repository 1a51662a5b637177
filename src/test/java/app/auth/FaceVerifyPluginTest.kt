package app.auth

import android.Manifest
import android.view.ViewGroup
import app.kraken.bridge.PageRecorder
import app.kraken.bridge.activityHost
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.base.page.BaseActivity
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class FaceVerifyPluginTest {
    private lateinit var server: StandInServer
    /**
     * The host and the recorder are fields, so JUnit builds them anew for each test instance and
     * recorded calls never carry over between tests.
     */
    private val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    private val page = PageRecorder(host, activityHost(host))
    private val calls get() = page.calls

    @Before
    fun setUp() {
        server = StandInServer.start()
        useAppApiClient()
    }

    @After
    fun tearDown() = server.stop()

    private fun startFaceVerify(name: String, cardId: String) = page.bridge()
        .executeCmd("v1", "startFaceVerify", """{"callback":"fv","name":"$name","cardId":"$cardId","isShowPrivacyPage":"0"}""")

    @Test
    fun startFaceVerifyRepliesFailureWhenTheSignIsRefused() {
        startFaceVerify("", "")
        waitFor { calls.isNotEmpty() }
        val (name, _, param) = calls.single()
        assertEquals("fv", name)
        assertEquals("-1", param!!.code)
        assertEquals("0", param.param!!["result"])
        assertEquals("姓名或身份证号为空", param.param!!["errorMsg"])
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
        val param = calls.single().third!!
        assertEquals("-1", param.code)
        assertEquals("0", param.param!!["result"])
        assertEquals("左上角返回键：用户授权中取消", param.param!!["errorMsg"])
    }
}
