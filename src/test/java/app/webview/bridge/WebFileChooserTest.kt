/*
 * Drives the page's file chooser through the WebView's WebChromeClient inside a Robolectric
 * activity, and checks what the page is handed back for each kind of input. Params supplies the
 * accept types and the capture flag. Every onShowFileChooser call gets a callback that appends its
 * answer to one shared list, so the list's order and size show which request answered and with
 * what. Each request is followed by idling the main looper and reading the intent the activity
 * started. A result is then fed back through answer(), and the second test checks that recreating
 * the page closes an open choice.
 */
package app.webview.bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.WebChromeClient
import android.widget.LinearLayout
import app.kraken.bridge.openWebPage
import com.ralsavex.module.webview.container.widget.InternalListContentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebFileChooserTest {

    /**
     * Fixed chooser parameters in which only the accept types and the capture flag vary.
     * createIntent builds a GET_CONTENT intent typed with the first accept type, so types must
     * hold at least one entry.
     */
    private class Params(private val types: Array<String>, private val capture: Boolean = false) : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = types
        override fun isCaptureEnabled() = capture
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType(types[0])
    }

    @Test
    fun photoVideoAndFileInputsAnswerThePage() {
        // The first destructured value gives the page's activity through get() and can be
        // recreated. The third value is not used here.
        val (page, web, _) = openWebPage("http://127.0.0.1:1/web/a.html")
        val activity = page.get()
        // Both permissions are granted before any request, so the capture and recording requests
        // below are expected to start an activity at once.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chrome = shadowOf(web).webChromeClient
        // One entry per answer, in arrival order. A null entry is a cancelled chooser. Each
        // callback turns the Uri array into a list, so equality compares contents.
        val answers = ArrayList<List<Uri>?>()
        // Delivers a result for the intent the activity started, then idles the main looper so the
        // chooser's callback has run before the next assertion.
        fun answer(asked: Intent, code: Int, data: Intent?) {
            shadowOf(activity).receiveResult(asked, code, data)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // <input type=file accept=image/* capture>: the camera writes into a file the app shares
        assertTrue(chrome.onShowFileChooser(web, { answers += it?.toList() }, Params(arrayOf("image/*"), true)))
        // Idling runs the chooser's posted work, which starts the camera intent checked next.
        shadowOf(Looper.getMainLooper()).idle()
        var asked = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        // The camera is handed this output Uri to write into. Because RESULT_OK arrives with no
        // data intent, the page's answer is expected to be this same Uri.
        val photo = asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.ralsavex.luxurybusiness.webview-file-provider", photo.authority)
        answer(asked, Activity.RESULT_OK, null)
        // After one request, the list holds one answer: a list with the single output Uri.
        assertEquals(listOf(listOf(photo)), answers)

        // accept=video/*: a choice of album or recording; the recording's video is handed on
        assertTrue(chrome.onShowFileChooser(web, { answers += it?.toList() }, Params(arrayOf("video/*"))))
        shadowOf(Looper.getMainLooper()).idle()
        // For video without capture, no activity starts; a choice dialog is shown under the tag
        // chooseFileDialog. Its root is a LinearLayout whose second child is the recording entry.
        val dialog = activity.supportFragmentManager.findFragmentByTag("chooseFileDialog") as InternalListContentDialog
        (dialog.view as LinearLayout).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        asked = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, asked.action)
        // This result carries a data Uri, and that Uri is what the page receives, unlike the photo
        // case where the prepared output Uri is used.
        val video = Uri.parse("content://media/external/video/1")
        answer(asked, Activity.RESULT_OK, Intent().setData(video))
        // answers[1] is the second request's answer.
        assertEquals(listOf(video), answers[1])

        // any other type opens the system picker at once; a cancelled pick answers null
        assertTrue(chrome.onShowFileChooser(web, { answers += it?.toList() }, Params(arrayOf("application/pdf"))))
        shadowOf(Looper.getMainLooper()).idle()
        asked = shadowOf(activity).nextStartedActivityForResult.intent
        // The system picker is typed with the requested accept type.
        assertEquals("application/pdf", asked.type)
        answer(asked, Activity.RESULT_CANCELED, null)
        // A cancelled pick still answers, with null, so the list grows to three entries.
        assertEquals(3, answers.size)
        assertNull(answers[2])
    }

    /** The page rebuilt with the album-or-camera choice up: the page is answered null and no choice is left. */
    @Test
    fun choiceIsClosedAndAnsweredWhenThePageIsRecreated() {
        val (page, web, _) = openWebPage("http://127.0.0.1:1/web/a.html")
        val answers = ArrayList<List<Uri>?>()
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, { answers += it?.toList() }, Params(arrayOf("image/*"))))
        shadowOf(Looper.getMainLooper()).idle()
        page.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The lookup runs on the new activity from page.get(), so a dialog restored after
        // recreation would be found here.
        assertNull(page.get().supportFragmentManager.findFragmentByTag("chooseFileDialog"))
        // Exactly one answer arrived, and it is null.
        assertEquals(listOf<List<Uri>?>(null), answers)
    }
}
