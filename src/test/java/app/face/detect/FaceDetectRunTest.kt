/*
 * Drives a real-person auth flow from a host activity, with the camera permission granted, through
 * the guide page. It then checks the face-detection session the flow left in
 * FaceDetectSession.current. The listener turns each outcome into a string in events, and the test
 * waits for the first entry before it reads the session. tearDown clears the shared statics so the
 * next test starts from nothing.
 */
package app.face.detect

import android.Manifest
import app.auth.flow.RealPersonAuthFlow
import app.auth.passGuideWithCamera
import app.permission.request.UsageRecorder
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo
import com.tencent.cloud.huiyansdkface.facelight.net.model.Param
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
    /**
     * A new server starts with each test instance, since JUnit builds one instance per test
     * method. tearDown stops it.
     */
    private val server = StandInServer.start()
    /**
     * onAuthFailed adds "failed:<code>" and onAuthCallback adds "callback:<success>". The final
     * assertion expects exactly one entry.
     */
    private val events = mutableListOf<String>()

    @After
    fun tearDown() {
        server.stop()
        // FaceDetectSession.current, AuthContext.current and Param are static and outlive the test
        // instance, so they are reset here.
        FaceDetectSession.current = null
        AuthContext.current = null
        Param.clear()
    }

    /** Camera granted on the face page: the acts run through FaceDetectListener, the frames and reflect data reach the page, then the result. */
    @Test
    fun faceCheckRunsTheDetectionCallbacksBeforeTheResult() {
        // Clears Param before the run too, so the bestImg check at the end only sees entries
        // written by this flow.
        Param.clear()
        useAppApiClient()
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        UsageRecorder.initialized.set(false) // an earlier boot's scene records would decide instead of the grant
        RealPersonAuthFlow().start("src", "st1", "张三", "110101199001011234", "1", "tok", "0", 7, "scene", host, null,
            object : RealPersonAuthFlow.ResultListener {
                override fun onAuthFailed(r: AuthLoginResult?, vo: UserAuthErrorToastVo?, str: String?) { events += "failed:${r?.code}" }
                override fun onAuthCallback(r: AuthRecognitionResult?, vo: UserAuthCallbackVo?, str: String?) { events += "callback:${r?.success}" }
            })
        // The flow opens the guide page asynchronously, so the test polls until the host has
        // started a next activity.
        waitFor("guide page opened") { shadowOf(host).peekNextStartedActivity() != null }
        passGuideWithCamera(host)
        waitFor("result") { events.isNotEmpty() }
        // The session is non-null once a result has arrived, and the !! fails the test otherwise.
        val session = FaceDetectSession.current!!
        assertEquals(listOf(true, true, 3), listOf(session.firstActRecorded, session.recordingDone, session.detector.stage))
        assertEquals(2, session.page.V0.size)
        // assertSame checks identity: the last frame kept by the page must be the very object used
        // as the best image.
        assertSame(session.page.V0.last(), session.page.refData.bestImage)
        // Param.getInfo is split on ';' and only the bestImg entries are kept: there must be
        // exactly one, with value 0.
        assertEquals(listOf("bestImg=0"), Param.getInfo().split(";").filter { it.startsWith("bestImg") })
        assertEquals(listOf("callback:true"), events)
    }
}
