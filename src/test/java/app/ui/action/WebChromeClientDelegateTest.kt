/*
 * Opens a WebContainerActivity through openWebPage and drives the WebChromeClient its WebView
 * received, as the WebView would: geolocation prompts, full-screen custom views and page
 * permission requests. The geolocation prompt is a DialogFragmentV2 found among the activity's
 * fragments. Its answer is stored per origin through AppInfoDaoUtil, so a remembered grant answers
 * without a dialog. Waits use waitFor, so main-looper work such as showing and dismissing the
 * dialog runs while the test polls.
 */
package app.ui.action

import app.permission.request.UsageRecorder
import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.TextView
import app.kraken.bridge.openWebPage
import app.privacy.R
import app.testing.waitFor
import app.web.close.CustomViewContainer
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil
import com.ralsavex.uilib.dialog.page.DialogFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebChromeClientDelegateTest {

    /** The web page as the route `core/web/jump` opens it, and the chrome client its WebView got. */
    private fun openPage(): Pair<WebContainerActivity, WebChromeClient> {
        // Nothing listens on port 1 of loopback; these tests need only the container and its
        // chrome client, not the page content.
        val (page, web, _) = openWebPage("http://127.0.0.1:1/web/geo.html")
        // Idling the main looper lets the activity finish starting before the chrome client is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return page.get() to shadowOf(web).webChromeClient
    }

    /**
     * Returns null while no prompt is shown, otherwise the first DialogFragmentV2 on the activity.
     */
    private fun dialog(activity: WebContainerActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragmentV2>().firstOrNull()

    /** Waits for the prompt and its opening animation (a tap during it does not close the dialog). */
    private fun prompt(activity: WebContainerActivity): DialogFragmentV2 {
        waitFor { dialog(activity) != null }
        // idleFor advances the looper clock by one second, past the opening animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return dialog(activity)!!
    }

    @Test
    fun geolocationPromptAsksOnceAndRemembersTheGrant() {
        val (activity, chrome) = openPage()
        val answers = mutableListOf<Pair<String?, Boolean>>()
        // Records each answer's origin and allow flag; the third argument, whether to retain, is
        // not recorded.
        val callback = GeolocationPermissions.Callback { origin, allow, _ -> answers.add(origin to allow) }

        // No stored grant: the two-button dialog asks; "拒绝" answers false and stores nothing.
        chrome.onGeolocationPermissionsShowPrompt("https://a.example", callback)
        var host = prompt(activity)
        assertEquals("允许https://a.example访问您当前的地理位置信息？",
            host.middleLayout.findViewById<TextView>(R.id.common_dialog_content_text)!!.text.toString())
        host.middleLayout.findViewById<View>(R.id.common_dialog_operate_one_btn)!!.performClick()
        // The test waits for both the answer and the dialog's removal, so the next prompt is not
        // mistaken for this one.
        waitFor { answers.isNotEmpty() && dialog(activity) == null }
        assertEquals(listOf<Pair<String?, Boolean>>("https://a.example" to false), answers)
        assertNull(dialog(activity))

        // "允许" answers true and stores the grant for that origin ...
        chrome.onGeolocationPermissionsShowPrompt("https://a.example", callback)
        host = prompt(activity)
        host.middleLayout.findViewById<View>(R.id.common_dialog_operate_two_btn)!!.performClick()
        // The storage key is a fixed prefix followed by the origin, which makes the stored grant
        // apply per origin.
        val key = "key_geolocation_permissions_showhttps://a.example"
        waitFor { AppInfoDaoUtil.getInstance().queryUnique(key) != null }
        assertEquals("allow", AppInfoDaoUtil.getInstance().queryUnique(key)!!.value)

        // ... so the next prompt of that origin is answered without a dialog.
        waitFor { dialog(activity) == null }
        chrome.onGeolocationPermissionsShowPrompt("https://a.example", callback)
        // A third answer means the refused, the allowed and this remembered prompt have all been
        // answered.
        waitFor { answers.size == 3 }
        assertEquals(listOf(false, true, true), answers.map { it.second })
        assertNull(dialog(activity))
    }

    @Test
    fun fullScreenVideoCoversTheWindowUntilHidden() {
        val (activity, chrome) = openPage()
        // The window's decor view is a FrameLayout; the delegate adds its full-screen container
        // there.
        val decor = activity.window.decorView as FrameLayout
        val video = View(activity)
        var hidden = 0
        val callback = WebChromeClient.CustomViewCallback { hidden++ }

        chrome.onShowCustomView(video, callback)
        // single() also checks that exactly one container was added to the decor.
        val container = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<CustomViewContainer>().single()
        assertEquals(container, video.parent)
        // FLAG_FULLSCREEN on the window attributes is set while the custom view shows.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // A second full-screen view while one shows is dismissed at once.
        chrome.onShowCustomView(View(activity), callback)
        // hidden counts onCustomViewHidden calls; the second view's callback fired at once.
        assertEquals(1, hidden)

        chrome.onHideCustomView()
        // Hiding calls the first view's callback, which brings the count to 2, detaches the
        // container from the decor and clears the full-screen flag.
        assertEquals(2, hidden)
        assertNull(container.parent)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @Test
    fun pageCameraRequestIsGrantedOnceTheAppHoldsTheCamera() {
        val (activity, chrome) = openPage()
        UsageRecorder.initialized.set(false) // an earlier boot's scene records would decide instead of the grant
        // The app itself now holds CAMERA, so the page's request can be granted without asking.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val granted = mutableListOf<List<String>>()
        // A request for video capture only. grant records the resources and deny records an empty
        // list, so one entry shows which of the two happened.
        val request = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://a.example")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<out String>) { granted.add(resources.toList()) }
            override fun deny() { granted.add(emptyList()) }
        }
        chrome.onPermissionRequest(request)
        waitFor { granted.isNotEmpty() }
        assertEquals(listOf(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)), granted)
    }
}
