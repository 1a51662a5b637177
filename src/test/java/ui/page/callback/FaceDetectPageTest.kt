/*
 * Drives the face SDK's detection page under Robolectric through the app's JS bridge. Each test
 * sends startFaceVerify from a BaseActivity host, passes the guide page with the camera granted,
 * then inspects the FaceVerifyActivity's page, the bridge calls PageRecorder captured, and the
 * last form posted to /getsdkuserauthcallbacktext on StandInServer. setUp must run before any page
 * is opened: it starts the server, points the app's API client at it and grants CAMERA. Offline
 * runs are made by clearing the shadow ConnectivityManager's active network, which leaves the page
 * waiting on its retry dialog.
 */
package ui.page.callback

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import app.auth.passGuideWithCamera
import app.face.detect.AuthContext
import app.face.light.core.camera.param.facing.CameraFacing
import app.kraken.bridge.PageRecorder
import app.kraken.bridge.activityHost
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.base.page.BaseActivity
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceVerifyActivity
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

/** The face SDK's detection page, reached by startFaceVerify once the camera is granted. */
@RunWith(RobolectricTestRunner::class)
class FaceDetectPageTest {
    private lateinit var server: StandInServer
    /**
     * Built when the test instance is constructed, so the host exists before setUp grants CAMERA
     * on its application.
     */
    private val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    private val recorder = PageRecorder(host, activityHost(host))
    /**
     * A getter, so every read sees the recorder's current list instead of a copy taken at
     * construction.
     */
    private val calls get() = recorder.calls
    /**
     * Tests key their expected maps on these four texts, and the order matters where they are
     * mapped to a list of counts.
     */
    private val tips = listOf("请正对屏幕", "请眨眨眼", "请张张嘴", "请缓慢摇头")

    @Before
    fun setUp() {
        server = StandInServer.start()
        useAppApiClient()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = server.stop()

    /** startFaceVerify -> guide page -> camera granted: the verify activity shows the page. */
    private fun openPage(before: () -> Unit = {}): FaceVerifyActivity {
        // Sends the command as page JS would; the host must start the next activity before the
        // guide page can be passed.
        recorder.bridge().executeCmd("v1", "startFaceVerify", """{"callback":"fv","name":"张三","cardId":"110101199001011234","isShowPrivacyPage":"0"}""")
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        // before runs inside passGuideWithCamera, so a test can change AuthContext.current
        // settings for the run, as the will-video test does.
        return passGuideWithCamera(host, before)
    }

    /** Offline, the upload fails: the page waits on its retry dialog. */
    private fun openRetryDialog(): a {
        // Must precede openPage so that the first attempt already runs without a network.
        setOnline(false)
        val activity = openPage()
        waitFor("retry dialog") { activity.page?.v0?.isShowing == true }
        return activity.page
    }

    /**
     * Captured at construction, before any test goes offline, so setOnline(true) can restore the
     * network the host started with.
     */
    private val cm = host.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val online = cm.activeNetworkInfo

    private fun setOnline(on: Boolean) = shadowOf(cm).setActiveNetworkInfo(if (on) online else null)

    @Test
    fun passedCheckShowsEachTipOnceAndHandsTheResultOnThroughLoadRunnable() {
        val activity = openPage()
        waitFor { calls.isNotEmpty() }
        val page = activity.page
        assertEquals(tips.associateWith { 1 }, page.q0)
        assertEquals(listOf(1280, 720, 3), listOf(page.L.d, page.L.e, page.G0))
        assertTrue(page.f.resultReturned)
        assertTrue(activity.isFinishing)
        // single() also fails unless exactly one callback was recorded; the expected result is
        // code "0" with result "1".
        val param = calls.single().third!!
        assertEquals(listOf("0", "1"), listOf(param.code, param.param!!["result"]))
    }

    @Test
    fun backCancelsWithItsReasonAndTheSwitchWaitsForTheCamera() {
        val page = openRetryDialog()
        page.u0.performClick()
        // The switch is expected to stay disabled until the camera change completes; the final
        // waitFor requires it enabled again.
        assertEquals(CameraFacing.BACK, page.c0.facing)
        assertFalse(page.u0.isEnabled)
        (page.u.parent as android.view.ViewGroup).getChildAt(0).performClick()
        waitFor { calls.isNotEmpty() && page.u0.isEnabled }
        // The cancel is reported with code 41000 and the error message text checked below.
        assertEquals("41000", server.lastRequest("/getsdkuserauthcallbacktext")!!.form()["code"])
        assertEquals("左上角返回键：用户验证中取消", calls.single().third!!.param!!["errorMsg"])
    }

    @Test
    fun requiredWillVideoEndsTheRunWithMinusTen() {
        // Will-video is made both enabled and required before the check starts; the run is
        // expected to report code -10 without setting resultReturned.
        openPage { AuthContext.current.settings.willVideo.apply { willVideoEnabled = true; willVideoRequired = true } }
        waitFor { calls.isNotEmpty() }
        assertEquals("-10", server.lastRequest("/getsdkuserauthcallbacktext")!!.form()["code"])
        assertFalse(AuthContext.current.resultReturned)
    }

    @Test
    fun failedUploadShowsOneRetryDialogWhoseTryAgainRestartsTheCheck() {
        val page = openRetryDialog()
        val dialog = page.v0
        assertEquals(View.VISIBLE, page.A.visibility)
        // a late delay step changes nothing once the light check is over
        DelayCalcRunnable(PageWillCallback(page)).run()
        assertEquals(3, page.G0)
        assertEquals(tips.associateWith { 1 }, page.q0)
        // Retry while still offline: the same dialog instance comes back and the counts move from
        // all 1 to 1, 2, 2, 2.
        dialog.g_3.b()
        waitFor { page.v0.isShowing }
        assertSame(dialog, page.v0)
        assertEquals(listOf(1, 2, 2, 2), tips.map { page.q0[it] })
        setOnline(true)
        // Back online, the second retry completes the run with result "1".
        dialog.g_3.b()
        waitFor { calls.isNotEmpty() }
        assertEquals("1", calls.single().third!!.param!!["result"])
    }

    @Test
    fun quitOnTheRetryDialogEndsTheRunWithTheUploadError() {
        // Quitting from the retry dialog reports code -1 with the upload error "network
        // unavailable" as reason.
        openRetryDialog().v0.g_3.a()
        waitFor { calls.isNotEmpty() }
        val form = server.lastRequest("/getsdkuserauthcallbacktext")!!.form()
        assertEquals(listOf("-1", "network unavailable"), listOf(form["code"], form["reason"]))
    }
}
