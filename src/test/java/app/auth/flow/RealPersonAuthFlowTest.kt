package app.auth.flow

import android.Manifest
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo
import face.verify.sdk.core.auth.model.result.AuthLoginResult
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult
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
class RealPersonAuthFlowTest {
    private lateinit var server: StandInServer
    private val events = mutableListOf<String>()
    private val listener = object : RealPersonAuthFlow.ResultListener {
        override fun onAuthFailed(r: AuthLoginResult?, vo: UserAuthErrorToastVo?, str: String?) {
            // A failure reads as "failed:code:reason", with ":copywriting" added only when a toast
            // object arrives; here that gives "failed:11000:sign is empty:" followed by the copy
            // text.
            events += "failed:${r?.code}:${r?.reason}" + (vo?.let { ":" + it.copywriting } ?: "")
        }

        override fun onAuthCallback(r: AuthRecognitionResult?, vo: UserAuthCallbackVo?, str: String?) {
            events += "callback:${r?.success}:${vo?.jumpUrl}"
        }
    }

    @Before
    fun setUp() {
        server = StandInServer.start()
        useAppApiClient()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun failedFaceCheckAsksForTheErrorText() {
        // a sign answer without a sign: the face SDK refuses it (11000) before opening its pages
        server.setConfig("/transfer/getsdkuserauthsign", mapOf("agreementNo" to "AG9", "openApiSign" to ""))
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        RealPersonAuthFlow().start("src", "st1", "张三", "110101199001011234", "1", "tok", "0", 7, "scene", host, null, listener)
        // Listener calls come after background replies, so the test waits for the first event
        // before it reads the last error-text request.
        waitFor { events.isNotEmpty() }
        val form = server.lastRequest("/getsdkuserautherrormsg")!!.form()
        assertEquals(listOf("AG9", "11000", "sign is empty"), listOf(form["agreementNo"], form["code"], form["reason"]))
        assertEquals(listOf("failed:11000:sign is empty:认证失败（11000）：sign is empty"), events)
    }
}
