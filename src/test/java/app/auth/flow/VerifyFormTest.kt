package app.auth.flow

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageButton
import app.auth.ViewIds
import app.bootstrap.AppConfigFactory
import app.launch2.ZZRouterInitializer
import app.login.state.UserStatusManager
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.module.core.boot.Stage
import com.ralsavex.module.takephoto.activity.PersonVerifyActivity
import com.ralsavex.module.takephoto.activity.PersonVerifyPrivacyActivity
import com.ralsavex.module.takephoto.person.PersonVerifyFragment
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceVerifyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

/** The verify form (route core/realPersonAuth/jump) with its card-info, retry and result helpers. */
@RunWith(RobolectricTestRunner::class)
class VerifyFormTest {
    private lateinit var server: StandInServer
    /**
     * Reflection lets setUp mark a user as logged in without a real login; the null receiver
     * passed to set shows the field is static.
     */
    private val userId = UserStatusManager::class.java.getDeclaredField("userId").apply { isAccessible = true }

    @Before
    fun setUp() {
        server = StandInServer.start()
        useAppApiClient()
        userId.set(null, "1001")
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED))
    }

    @After
    fun tearDown() {
        server.stop()
        userId.set(null, null)
    }

    private fun open(vararg extras: Pair<String, String>): PersonVerifyFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonVerifyActivity::class.java)
        // Each pair becomes a string extra, so open("authtype" to "1") gives the intent authtype =
        // "1".
        extras.forEach { intent.putExtra(it.first, it.second) }
        val activity = Robolectric.buildActivity(PersonVerifyActivity::class.java, intent).setup().get()
        // the page is built once its login check has answered
        waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        return activity.supportFragmentManager.fragments.first() as PersonVerifyFragment
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): Pair<Intent, T> {
        // Activities can start after an asynchronous reply, so the helper polls before it takes
        // the intent; nextStartedActivity also removes the intent, so each call consumes exactly
        // one start.
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Privacy page agreed, sign, camera, face check passed: the form opens the result page and closes. */
    @Test
    fun submitGoesThroughPrivacyPageAndFaceCheckToTheJumpUrl() {
        val form = open("sourcecode" to "src9", "strategyid" to "st1", "authtype" to "1")
        val host = form.requireActivity()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        form.inputName.setText("张三")
        form.inputCode.setText("110101199001011234")
        form.submitButton.performClick()

        val (privacyIntent, privacy) = next(host, PersonVerifyPrivacyActivity::class.java)
        privacy.findViewById<ImageButton>(ViewIds.imgBtn_click)!!.performClick()
        privacy.findViewById<View>(ViewIds.btn_begin)!!.performClick()
        // The host receives the privacy page's result code through receiveResult, because the two
        // activities are built separately; after this the guide page is expected as the host's
        // next started activity.
        shadowOf(host).receiveResult(privacyIntent, shadowOf(privacy).resultCode, null)

        val guide = next(host, FaceGuideActivity::class.java).second
        guide.j.isChecked = true
        guide.confirm.performClick()
        next(guide, FaceVerifyActivity::class.java).second
            .onRequestPermissionsResult(1024, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // the result page opens (the camera request of the face page is skipped)
        var web: Intent? = null
        waitFor {
            // Drains every activity started from the host and keeps the first web-container
            // intent; the elvis keeps a match found in an earlier poll, since drained intents
            // cannot be read again.
            web = generateSequence { shadowOf(host).nextStartedActivity }
                .firstOrNull { it.component?.className == WebContainerActivity::class.java.name } ?: web
            web != null
        }
        assertEquals("张三", server.lastRequest("/getsdkuserauthsign")!!.form()["name"])
        assertTrue(web!!.getStringExtra("url")!!.contains("success=true"))
        assertTrue(host.isFinishing)

        // a challenge opens the form filled from the agreement: name masked, the real one kept, locked
        val agreementNo = server.lastRequest("/getsdkuserauthcallbacktext")!!.form()["agreementNo"]!!
        val challenge = open("lastagreementno" to agreementNo, "authtype" to "challenge")
        waitFor { challenge.inputName.text.isNotEmpty() }
        assertEquals("*三", challenge.inputName.text.toString())
        assertEquals("张三", challenge.inputName.tag)
        assertFalse(challenge.inputName.isEnabled || challenge.inputCode.isEnabled)
    }

    /** An unknown agreement shows the server's message; a tap on the placeholder asks again. */
    @Test
    fun cardInfoFailureShowsErrorAndRetryRequestsAgain() {
        // "AG0" is an agreement the server does not know, so the card-info request fails and the
        // placeholder shows the server's message.
        val form = open("lastagreementno" to "AG0", "authtype" to "challenge")
        fun asked() = server.requests().count { it.path.endsWith("/getuserauthcardinfo") }
        waitFor { form.placeholderVo.errorText == "未找到认证协议" }
        assertEquals(1, asked())
        form.placeholderLayout.placeHolderView.performClick()
        waitFor { asked() == 2 }
        assertEquals(2, asked())
    }
}
