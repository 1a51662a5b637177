/*
 * Exercises the QR scanner page end to end. open starts a scan from a plain host activity, whose
 * callback appends every delivered value to results. It then builds QRCodeScannerActivity from the
 * started intent and fires surfaceCreated by hand so the camera comes up; closePage undoes this
 * after each test. Codes arrive three ways: an album image returned as a picked-content result, a
 * raw preview frame pushed into the Robolectric camera, or typed input. Other tests cover the
 * no-code dialog, its fate on recreation, the back button and the flash toggle.
 */
package com.ralsavex.module.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.media.QRCodeScannerPresenter
import app.media.scanner.core.R
import app.testing.waitFor
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class QRCodeScannerTest {
    /**
     * Every value the scan callback delivers, in order; the back button delivers null, so the
     * element type is nullable.
     */
    private val results = mutableListOf<String?>()
    /**
     * Set by each open call so that closePage and the recreation test reach the current
     * controller; a second open in one test replaces it.
     */
    private var page: ActivityController<QRCodeScannerActivity>? = null

    /** A caller's started page runs QRCodeScanner.scan; the scanner page it starts is brought up. */
    private fun open(showInput: Boolean = false): QRCodeScannerActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Camera 0, mounted at 90 degrees, is what the page finds when it opens the camera; the
        // preview test relies on that angle.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { orientation = 90 })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        QRCodeScanner.scan(host, { results += it }, from = "test")
        // The show-input flag is added to the captured intent before the page is built from it, so
        // the page sees it from the start.
        val intent = shadowOf(host).nextStartedActivity.putExtra("SCANNER_PARAM_SHOW_INPUT", showInput)
        assertEquals(QRCodeScannerActivity::class.java.name, intent.component!!.className)
        page = Robolectric.buildActivity(QRCodeScannerActivity::class.java, intent).setup()
        // Fake surface callbacks never fire on their own, so surfaceCreated is called on each. The
        // list is copied first, so a callback that changes the holder's callback list cannot
        // disturb the loop.
        return page!!.get().also { surface(it).callbacks.toList().forEach { cb -> cb.surfaceCreated(surface(it)) } }
    }

    private fun surface(page: QRCodeScannerActivity) = shadowOf(page.getSurfaceView()).fakeSurfaceHolder

    /**
     * The cast and the !! throw if the presenter is of another type or has no capture handler yet.
     */
    private fun camera(page: QRCodeScannerActivity): Camera =
        (page.presenter as QRCodeScannerPresenter).captureHandler!!.cameraManager.camera

    @After
    fun closePage() {
        // Destroys the surface and finishes the page only when a test opened one; the isFinishing
        // check avoids a second finish for pages that closed themselves.
        page?.get()?.let { p ->
            surface(p).callbacks.toList().forEach { it.surfaceDestroyed(surface(p)) }
            if (!p.isFinishing) p.finish()
        }
        // Each open adds camera info again, so it is cleared here and each test starts without
        // info left by the last.
        ShadowCamera.clearCameraInfo()
    }

    /** Writes an album image: a QR code of [text], or a blank page when [text] is null. */
    private fun albumImage(text: String?): Uri {
        val size = 300
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        // With a null text there is no matrix, so every pixel takes the white 0xFFFFFF branch; a
        // set module writes 0, black.
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, if (matrix?.get(x, y) == true) 0 else 0xFFFFFF)
        val file = File.createTempFile("album", ".png")
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }

    /** The album button opens the system picker; the picked image comes back as its result. */
    private fun pick(page: QRCodeScannerActivity, uri: Uri) {
        page.findViewById<android.view.View>(R.id.qrcode_scanner_album).performClick()
        // The album button starts an activity for result; the request is taken here so its action
        // can be checked and then answered.
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answers the request with RESULT_OK and the image Uri as data, as a picker returning one
        // image would.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun albumImageWithCodeIsDeliveredAndClosesThePage() {
        val page = open()
        pick(page, albumImage("https://example.test/item/42"))
        // Decoding completes asynchronously and the page closes itself once a code is found, so
        // the test waits for that.
        waitFor("decoded") { page.isFinishing }
        assertEquals(listOf("https://example.test/item/42"), results)
    }

    @Test
    fun albumImageWithoutCodeShowsNoResultDialog() {
        val page = open()
        pick(page, albumImage(null))
        waitFor("dialog") { page.supportFragmentManager.findFragmentByTag("scanner_qrcode_no_qrcode") != null }
        assertFalse(page.isFinishing)
        val dialog = page.supportFragmentManager.findFragmentByTag("scanner_qrcode_no_qrcode") as CommonDialog
        // Confirm is looked up through the scanner module's R, not the core R imported at the top.
        dialog.requireView().findViewById<android.view.View>(com.ralsavex.module.scanner.R.id.scanner_dialog_confirm).performClick()
        // Dismissal runs on the main looper, so the looper is drained before the tag is checked.
        ShadowLooper.idleMainLooper()
        assertNull(page.supportFragmentManager.findFragmentByTag("scanner_qrcode_no_qrcode"))
        assertTrue(results.isEmpty())
    }

    /** The page rebuilt with the no-result dialog up: the rebuilt dialog, which has no confirm action, is closed. */
    @Test
    fun noResultDialogIsClosedWhenThePageIsRecreated() {
        // Named first so that page below still means the controller field, whose get() returns the
        // new activity after recreate.
        val first = open()
        pick(first, albumImage(null))
        waitFor("dialog") { first.supportFragmentManager.findFragmentByTag("scanner_qrcode_no_qrcode") != null }
        page!!.recreate()
        ShadowLooper.idleMainLooper()
        // Checked on the recreated activity, not on first.
        assertNull(page!!.get().supportFragmentManager.findFragmentByTag("scanner_qrcode_no_qrcode"))
    }

    /** A code in a preview frame (Y plane, landscape, code in the middle) is read and delivered. */
    @Test
    fun previewFrameWithCodeIsDelivered() {
        val page = open()
        val camera = camera(page)
        val size = camera.parameters.previewSize
        val matrix = QRCodeWriter().encode("frame-code", BarcodeFormat.QR_CODE, 100, 100)
        // A frame in the size the camera reports: width times height luminance bytes, then half as
        // many chroma bytes. All are -1 (0xFF), so the whole frame reads as white.
        val data = ByteArray(size.width * size.height * 3 / 2) { -1 }
        val left = (size.width - 100) / 2
        val top = (size.height - 100) / 2
        // Only the luminance plane is drawn into: a dark module at (x, y) of the code goes to row
        // top + y, column left + x. With a width of 640, say, left is 270, so the code's top-left
        // module lands at index top * 640 + 270.
        for (x in 0 until 100) for (y in 0 until 100) if (matrix[x, y]) data[(top + y) * size.width + left + x] = 0
        // the back camera (mounted at 90 degrees) is turned upright for the portrait page
        assertEquals(90, shadowOf(camera).displayOrientation)
        assertTrue(shadowOf(camera).isPreviewing)
        // Hands the frame to the preview callback the page registered, as a running preview would.
        shadowOf(camera).invokePreviewCallback(data)
        waitFor("decoded") { page.isFinishing }
        assertEquals(listOf("frame-code"), results)
    }

    @Test
    fun manualInputAndClose() {
        // A var because the second half of the test opens another page; this local shadows the
        // page field.
        var page = open(showInput = true)
        page.findViewById<android.view.View>(R.id.btn_ok).performClick()
        // An empty field is refused with a toast, and the page stays open.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        page.findViewById<EditText>(R.id.et_text).setText("ABC-123")
        page.findViewById<android.view.View>(R.id.btn_ok).performClick()
        assertTrue(page.isFinishing)
        // The first page is closed by hand before open replaces the page field, since the @After
        // hook only reaches the last one.
        closePage()

        page = open()
        page.findViewById<android.view.View>(R.id.qrcode_scanner_back).performClick()
        assertTrue(page.isFinishing)
        // The typed text comes first, then the null the back button delivers.
        assertEquals(listOf("ABC-123", null), results)
    }

    @Test
    fun flashToggles() {
        val page = open()
        val flash = page.findViewById<ImageView>(R.id.qrcode_scanner_flash_light)
        flash.performClick()
        // Robolectric's camera offers no torch, so the flash is switched on
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera(page).parameters.flashMode)
        assertEquals(R.drawable.scanner_icon_flash_light_open, shadowOf(flash.drawable).createdFromResId)
        // A second click turns the flash back off and restores the closed icon.
        flash.performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(page).parameters.flashMode)
        assertEquals(R.drawable.scanner_icon_flash_light_close, shadowOf(flash.drawable).createdFromResId)
    }
}
