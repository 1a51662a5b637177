/*
 * Calls the page bridge's "takePhotoOfIDCard" from a web page under Robolectric. In the first test
 * the camera is granted. It checks the route opens TakeIDCardActivity with the requested side and
 * quality, then returns a JPEG path as the activity result. It collects every script the bridge
 * evaluates to find the base64 start message and the final message with the stored upload address.
 * The second test refuses the scene prompt: no camera page opens and the page gets code -1.
 */
package app.photo.upload

import app.permission.request.UsageRecorder
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.permission.request2.PendingCallbacks
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import app.launch2.AppRouteTable
import app.network.NetworkManager
import app.network.init.NetworkInitConfig
import com.ralsavex.takephoto.selectPic.activity.TakeIDCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import router.core.LineCenter
import stubserver.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IdCardPhotoBridgeTest {
    @Test
    fun cameraShotIsSentBackAsBase64AndUploaded() {
        val server = StandInServer.start()
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        // what the router's boot task loads
        AppRouteTable("app").routeLines.forEach { LineCenter.lines[it.key()] = it }
        val (page, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        val host = page.get()
        UsageRecorder.initialized.set(false) // an earlier boot's scene records would decide instead of the grant
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        // isFront "1" arrives as the boolean extra true and compressQuality "0.8" as quality 80.
        pageCall(web, bridge, "takePhotoOfIDCard", """{"callback":"cb","requestid":"r1","isFront":"1","chooseAlbum":"0","compressQuality":"0.8"}""")

        // the camera page is opened through the route with the asked side and quality
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(TakeIDCardActivity::class.java.name, started.intent.component!!.className)
        assertTrue(started.intent.getBooleanExtra("isFront", false))
        assertEquals(80, started.intent.getIntExtra("quality", 0))

        val shot = File(host.cacheDir, "id.jpg")
        // A 640×400 JPEG written to the cache stands as the camera shot whose path is returned.
        shot.outputStream().use { Bitmap.createBitmap(640, 400, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // the camera page's shot comes back to the page's activity, which hands it to the ability
        shadowOf(host).receiveResult(started.intent, 100, Intent().putExtra("resultPathKey", shot.path))
        // one main-thread task at a time, so that each script the page is sent is seen
        val scripts = ArrayList<String>()
        // Ten-second limit, so a bridge that never answers ends the loop.
        val end = System.currentTimeMillis() + 10_000
        // Stops on a script carrying photoString (success) or code -1 (failure), so either outcome
        // ends the wait.
        while (scripts.none { it.contains("photoString") || it.contains("\"code\":\"-1\"") } && System.currentTimeMillis() < end) {
            // One task at a time, with lastEvaluatedJavascript read after each; otherwise a later
            // script would overwrite an earlier one unseen.
            if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10) else shadowOf(Looper.getMainLooper()).runOneTask()
            // Added only when it differs from the previous entry, so a script is not counted
            // twice.
            shadowOf(web).lastEvaluatedJavascript?.takeIf { it != scripts.lastOrNull() }?.let { scripts += it }
        }
        // Stopped after the loop; its recorded uploads are still read below.
        server.stop()
        // the upload's start carries the shot as base64
        val start = scripts.first { it.startsWith("javascript:cb(") }
        assertTrue(start, start.contains("\"requestId\":\"r1\"") && start.contains("\"photoBase64\":\"data:image/jpeg;base64,"))
        // The last script seen is the one that ended the loop.
        val done = scripts.last()
        // the page hears the address the stand-in server stored the shot under
        val stored = server.uploads().keys.single { it.endsWith("id.jpg") }
        assertTrue(done, done.contains("\"code\":\"0\"") && done.contains("\"requestId\":\"r1\"") && done.contains("\"photoString\":\"http") && done.contains(stored))
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun refusingTheCameraKeepsTheCameraPageClosedAndTellsThePage() {
        AppRouteTable("app").routeLines.forEach { LineCenter.lines[it.key()] = it }
        val (page, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        val host = page.get()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        UsageRecorder.initialized.set(true) // the scene prompt asks, and the user refuses it
        try {
            pageCall(web, bridge, "takePhotoOfIDCard", """{"callback":"cb","requestid":"r1","isFront":"1","chooseAlbum":"0","compressQuality":"0.8"}""")
            // The request started the result screen, which is built from that intent so the scene
            // prompt can appear.
            val handler = Robolectric.buildActivity(ResultHandlerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            ShadowLooper.idleMainLooper()
            val dialog = handler.supportFragmentManager.findFragmentByTag("MultiPermissionRequestDialog") as DialogFragment
            find(dialog.requireView(), "拒绝")!!.performClick()
            ShadowLooper.idleMainLooper()

            // No further activity was started, so the camera page stayed closed.
            assertNull(shadowOf(host).nextStartedActivity)
            val answer = shadowOf(web).lastEvaluatedJavascript.orEmpty()
            assertTrue(answer, answer.startsWith("javascript:cb(") && answer.contains("\"code\":\"-1\"") && answer.contains("\"requestId\":\"r1\""))
        } finally {
            // Resets the shared permission state even if an assert failed.
            UsageRecorder.initialized.set(false)
            UsageRecorder.sceneRecords.clear()
            PendingCallbacks.current = null
        }
    }
}
