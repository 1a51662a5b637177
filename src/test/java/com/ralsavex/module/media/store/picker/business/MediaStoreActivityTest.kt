/*
 * Exercises the media picker and the pages it opens under Robolectric: the album and photo tabs,
 * the image and video previews, the crop and rotate editor, the template slots, and the callback a
 * launch reports to. Most tests register a callback and options in PickerResultCache under a
 * launch id and open the picker through launch(), which ties the two together through the intent.
 * Results from child pages are fed back either by calling the protected onActivityResult through
 * reflection or through the shadow's receiveResult, with request codes 257 for image preview, 258
 * for the editor, 259 for video preview and 123 for the doodle editor. Shared static caches such
 * as MediaFileUriCache are filled before a page needs them, and several tests clear them
 * afterwards so that later tests start empty.
 */
package com.ralsavex.module.media.store.picker.business

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.media.edit.ImageFile2
import app.media.edit.MediaEditConfig
import app.media.edit.MediaFileList
import app.media.edit.MediaPickConfig
import app.media.edit.MediaSelectionCallback
import app.media.edit.PickerResultCache
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.base.TemplateModel
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.R
import media.picker.image.ImageResultIntent
import media.picker.image.MediaFileUriCache
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import app.network.NetworkManager
import app.network.init.NetworkInitConfig
import app.permission.request.UsageRecorder
import stubserver.StandInServer
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.image.editor.api.page.EditImageInput
import com.ralsavex.module.image.editor.api.page.EditImageOutput
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaDirViewHolder
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaFileViewHolder
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaDirsFragment
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import app.testing.waitFor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaStoreActivityTest {

    /**
     * Stands in for the caller of a launch: it keeps the last delivered file list and whether a
     * cancel arrived, so tests can wait on either field.
     */
    private class Recorder : MediaSelectionCallback {
        var files: MediaFileList? = null
        var cancelled = false
        override fun onFilesSelected(files: MediaFileList?) { this.files = files }
        override fun onCancel() { cancelled = true }
    }

    /** Registers a launch the way the chooseMedia ability does and opens the picker on it. */
    private fun launch(id: Long, recorder: Recorder, templates: List<TemplateModel>? = null): MediaStoreActivity {
        val app = RuntimeEnvironment.getApplication()
        // The legacy storage permissions and the newer per-media read permissions are both
        // granted, so the picker finds its access in place on any emulated SDK level.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The callback and options are stored under the launch id; putLaunchUniqueId below writes
        // that id into the intent, which is how the activity finds them again.
        PickerResultCache.callbackMap[id] = recorder
        PickerResultCache.optionsMap[id] = MediaPickConfig.newBuilder().apply {
            // Camera on, crop off, with the optional templates; these options decide which tabs
            // and strips the picker builds.
            editConfig = MediaEditConfig.newBuilder().apply { showCamera = true; enableCrop = false; this.templates = templates }.build()
        }.build()
        val intent = Intent(app, MediaStoreActivity::class.java)
        PickerResultCache.putLaunchUniqueId(intent, id)
        val activity = Robolectric.buildActivity(MediaStoreActivity::class.java, intent).setup().get()
        // Idling runs what the picker posted while it was created, such as its tab pages, before
        // the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun albumOnlyLaunchShowsOneTabAndASubmittedPreviewPickReachesTheCallback() {
        val recorder = Recorder()
        val activity = launch(501L, recorder)
        // album tab only: the photo tab is off and no video capture fragment exists
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.content_container).adapter!!.itemCount)

        val jpeg = File(activity.cacheDir, "pick.jpg")
        FileOutputStream(jpeg).use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val data = Intent()
        // One 20×10 JPEG is submitted, so the callback must report a width of 20 and a height of
        // 10 read from the file.
        ImageResultIntent.putSelectedImages(data, listOf(ImageFile("image/jpeg", Uri.fromFile(jpeg), jpeg.length(), 1L, false)))
        ImageResultIntent.putSubmitFlag(data, true)
        // the image preview page (request 257) comes back submitted: result sent, picker closed
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, 257, Activity.RESULT_OK, data)
        // The callback is delivered asynchronously after the result is handled, so the test waits
        // for it.
        waitFor { recorder.files != null }
        // The delivered entry is an ImageFile2 that carries pixel sizes, unlike the ImageFile that
        // was submitted.
        val picked = recorder.files!!.files!!.single() as ImageFile2
        assertEquals(20, picked.width)
        assertEquals(10, picked.height)
        assertTrue(activity.isFinishing)
        // After delivery the callback is removed from the cache, so one launch id reports only
        // once.
        assertNull(PickerResultCache.callbackMap[501L])
    }

    @Test
    fun backCancelsTheLaunch() {
        val recorder = Recorder()
        val activity = launch(502L, recorder)
        // Back is a cancel: the callback gets onCancel and, as after a pick, its entry is removed.
        activity.onBackPressed()
        waitFor { recorder.cancelled }
        assertTrue(recorder.cancelled)
        assertNull(PickerResultCache.callbackMap[502L])
    }

    @Test
    fun previewTogglesTheShownImageAndSubmitsTheSelection() {
        val app = RuntimeEnvironment.getApplication()
        val a = ImageFile("image/jpeg", Uri.parse("content://media/external/images/media/1"), 10, 1, false)
        val b = ImageFile("image/jpeg", Uri.parse("content://media/external/images/media/2"), 10, 2, false)
        // The preview takes its pages from this static list; it is reset at the end so that later
        // tests do not see these two files.
        MediaFileUriCache.selectedFiles = listOf(a, b)
        // as the album grid opens it (request 257)
        val intent = Intent(app, PreviewImageActivity::class.java).putExtra("currentImage", b)
            .putExtra("isSupportEdit", false)
        // Starting with an empty selection means the shown image b begins unselected.
        ImageResultIntent.putSelectedImages(intent, emptyList())
        val activity = Robolectric.buildActivity(PreviewImageActivity::class.java, intent).setup().get()
        // The pager's adapter fills asynchronously from the two files in selectedFiles.
        waitFor { activity.viewDataBinding.previewContainer.adapter!!.itemCount == 2 }
        assertEquals(2, activity.viewDataBinding.previewContainer.adapter!!.itemCount)
        val select = activity.viewDataBinding.titleBarSelectContainer
        // Three toggles on b, which starts unselected, go selected, unselected, selected; an odd
        // count leaves b selected, so the result below is [b].
        select.performClick(); select.performClick(); select.performClick()
        activity.viewDataBinding.submitBtn.performClick()
        // Submitting sets RESULT_OK with the selection and the submit flag, which the picker reads
        // to close, as in the first test.
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf(b), ImageResultIntent.getSelectedImages(result))
        assertTrue(ImageResultIntent.isSubmit(result))
        MediaFileUriCache.selectedFiles = null
    }

    @Test
    fun aPickedFileFillsTheSelectedTemplateSlot() {
        // Two template slots are configured, so the view model builds two empty slots.
        val activity = launch(503L, Recorder(), listOf(TemplateModel(templateId = "t1", text = "正面"), TemplateModel(templateId = "t2", text = "背面")))
        val model = ViewModelProvider(activity).get(MediaPickerViewModel::class.java)
        val file = ImageFile("image/jpeg", Uri.parse("content://media/external/images/media/9"), 10, 1, false)
        // The first slot is the selected one, so the file fills slot 0, leaves slot 1 empty and
        // takes slot 0's text.
        model.setMediaFile(file)
        // The slot list is published through LiveData asynchronously, so the test waits until slot
        // 0 holds a file.
        waitFor { model.templateMediaData.value?.get(0)?.mediaFile != null }
        val slots = model.templateMediaData.value!!
        assertEquals(file, slots[0].mediaFile)
        assertNull(slots[1].mediaFile)
        assertEquals("正面", file.text)
        // the template strip under the pages shows both slots
        val strip = all(activity.supportFragmentManager).filterIsInstance<MediaStoreControllerFragment>().single()
        // The strip fragment is nested, so it is found with all(), and its root view is the
        // RecyclerView that lists the two slots.
        assertEquals(2, (strip.requireView() as RecyclerView).adapter!!.itemCount)
    }

    /** The editor rebuilt with the delete prompt up: the rebuilt prompt, which has lost its text and delete action, is closed. */
    @Test
    fun deletePromptIsClosedWhenTheEditorIsRecreated() {
        // Two images with ids 1 and 2 give the editor something to delete while leaving it
        // non-empty.
        val files = (1..2).map { ImageFile("image/jpeg", Uri.parse("content://media/external/images/media/$it"), 10, it.toLong(), false) }
        val intent = Intent(RuntimeEnvironment.getApplication(), EditImageActivity::class.java)
        ImageResultIntent.putSelectedImages(intent, files)
        val editor = Robolectric.buildActivity(EditImageActivity::class.java, intent).setup()
        // The editor's binding is found from the first child of the content view, and its delete
        // button in the title bar opens the confirm dialog.
        DataBindingUtil.findBinding<MediaStoreActivityEditImageBinding>(editor.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.titleBarDelete.performClick()
        // Idling commits the dialog fragment's transaction, so the findFragmentByTag below sees
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.get().supportFragmentManager.findFragmentByTag("ConfirmDialog") != null)
        editor.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation no fragment is left under the ConfirmDialog tag, so the dialog that the
        // system restored has been dismissed.
        assertNull(editor.get().supportFragmentManager.findFragmentByTag("ConfirmDialog"))
    }

    /** The device's media store: three pictures in two albums, newest first. */
    class TestMediaStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * MatrixCursor takes the projection the picker asks for, and addRow requires each row to
         * have exactly that many values, so the picker's image query must ask for six columns.
         * Only image URIs get rows; any other query, such as one for videos, gets an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                if ("images" in uri.toString()) {
                    // Two of the three rows share the Camera album and one is in Screenshots, with
                    // the fourth value descending 300, 200, 100 as in the comment above the class.
                    addRow(arrayOf<Any>(3, "image/jpeg", 10L, 300L, "Camera", 0L))
                    addRow(arrayOf<Any>(2, "image/jpeg", 10L, 200L, "Screenshots", 0L))
                    addRow(arrayOf<Any>(1, "image/jpeg", 10L, 100L, "Camera", 0L))
                }
            }
        /**
         * Only querying matters to the picker here; the other operations do nothing and report
         * zero rows or null.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Measures and lays out at a fixed 1080×1920 so the RecyclerView creates and binds its view
     * holders; without a layout pass findViewHolderForAdapterPosition returns null.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Flattens the fragment tree depth first, each fragment before its children, so nested
     * fragments such as a tab page's children can be searched.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun albumTabListsTheMediaStoreItsTitleSwitchesFoldersAndATapOpensTheEditablePreview() {
        // The provider is registered under the authority media, which MediaStore URIs use, so the
        // picker's queries reach TestMediaStore.
        Robolectric.buildContentProvider(TestMediaStore::class.java).create("media")
        val activity = launch(504L, Recorder())
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The grid loads its rows asynchronously; the three images from the cursor become three
        // cells.
        waitFor { grid.adapter!!.itemCount == 3 }
        assertEquals(3, grid.adapter!!.itemCount)
        // the title (the folder name) opens the folder list: all, Camera, Screenshots
        activity.findViewById<View>(R.id.title_bar_title_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The folder list is a fragment added under the MediaDirsFragment tag, which choosing a
        // folder removes again.
        val dirs = activity.supportFragmentManager.findFragmentByTag("MediaDirsFragment") as MediaDirsFragment
        val list = dirs.requireView().findViewById<RecyclerView>(R.id.media_dirs_container).laidOut()
        assertEquals(3, list.adapter!!.itemCount)
        (list.findViewHolderForAdapterPosition(2) as MediaDirViewHolder).viewBinding.rootLayout.performClick()
        // Row 2, the third entry, is Screenshots, which holds one of the three pictures, so the
        // grid drops to one cell.
        waitFor { grid.adapter!!.itemCount == 1 }
        assertEquals(1, grid.adapter!!.itemCount)
        assertNull(activity.supportFragmentManager.findFragmentByTag("MediaDirsFragment"))
        // a tap on the picture opens its preview (request 257), editing allowed by default
        (grid.laidOut().findViewHolderForAdapterPosition(0) as MediaFileViewHolder).viewBinding.fileImage.performClick()
        // nextStartedActivityForResult reports the launch without running the preview, so its
        // request code and extras can be checked.
        val preview = shadowOf(activity).nextStartedActivityForResult
        assertEquals(257, preview.requestCode)
        assertEquals(PreviewImageActivity::class.java.name, preview.intent.component!!.className)
        assertTrue(preview.intent.getBooleanExtra("isSupportEdit", false))
    }

    @Test
    fun photoTabShotFromThePageIsConfirmedUploadedAndReportedToThePage() {
        val server = StandInServer.start()
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        UsageRecorder.initialized.set(false) // an earlier boot's scene records would decide instead of the grant
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // openWebPage returns the page's activity controller, its WebView and the bridge the page
        // calls through.
        val (page, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        // Capture is on and at most one image may be picked, which gives the picker its photo tab.
        pageCall(web, bridge, "chooseMedia", """{"callback":"cb","requestId":"r1","images":{"supportCapture":true,"maxSelectedCount":1}}""")
        // The picker is built from the intent the page started, so the launch id and options come
        // from the chooseMedia call itself.
        val picker = Robolectric.buildActivity(MediaStoreActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup().get()
        // The tab with the id video_tab carries the photo-capture label here, and clicking it
        // opens the capture page.
        picker.findViewById<TextView>(R.id.video_tab).apply { assertEquals("拍照", text) }.performClick()
        // The capture fragment is nested inside the tab page, so it is found by walking all
        // fragments.
        waitFor { all(picker.supportFragmentManager).any { it is ImageCaptureFragment } }
        val capture = all(picker.supportFragmentManager).filterIsInstance<ImageCaptureFragment>().single()
        // the stand-in camera (CameraX's config provider in the manifest) is bound and takes the shot
        waitFor { capture.cameraCapture?.isReady() == true }
        capture.requireBinding().captureButton.performClick()
        val submit = capture.requireBinding().submitButton
        // The shot is taken and processed asynchronously; the submit button appears only once it
        // has come back.
        waitFor("the shot came back") { submit.isVisible }
        assertEquals("确定", submit.text)
        submit.performClick()
        // The page learns the outcome through JavaScript that the WebView evaluates; code 3 is the
        // same code the ability tests treat as a completed upload.
        waitFor("the page heard the upload") { shadowOf(web).lastEvaluatedJavascript?.contains("\"code\":\"3\"") == true }
        server.stop()
        // Exactly one uploaded key carries the capture prefix, so the shot was uploaded once under
        // its own generated name.
        val key = server.uploads().keys.single { "MEDIA_STORE_IMAGE_CAPTURE_" in it }
        val js = shadowOf(web).lastEvaluatedJavascript!!
        // The script is passed as the failure message, so a failing run shows what the page
        // actually received.
        assertTrue(js, js.startsWith("javascript:cb(") && js.contains("/files/$key") && js.contains("\"width\":\"640\""))
        // Files queued for deletion are kept in a static list; clearing it keeps this capture from
        // reaching other tests.
        MediaFileUriCache.getPendingDeletes().clear()
    }

    @Test
    fun previewSubmitOpensTheEditorWhichRotatesCropsAndHandsOnToTheDoodleEditor() {
        val app = RuntimeEnvironment.getApplication()
        val jpeg = File(app.cacheDir, "edit.jpg")
        // A 40×20 image, wider than tall, so a quarter turn visibly swaps the sides.
        FileOutputStream(jpeg).use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val image = ImageFile("image/jpeg", Uri.fromFile(jpeg), jpeg.length(), 1L, false)
        // The preview reads its pages from this static list, which is cleared as soon as the
        // preview has handed the image on.
        MediaFileUriCache.selectedFiles = listOf(image)
        val intent = Intent(app, PreviewImageActivity::class.java).putExtra("currentImage", image)
            .putExtra("isSupportEdit", true).putExtra("isSupportEditBrush", true)
        ImageResultIntent.putSelectedImages(intent, emptyList())
        val preview = Robolectric.buildActivity(PreviewImageActivity::class.java, intent).setup().get()
        // submit with editing on: the shown image goes to the editor (request 258)
        preview.viewDataBinding.submitBtn.performClick()
        MediaFileUriCache.selectedFiles = null
        val toEditor = shadowOf(preview).nextStartedActivityForResult
        // With editing on, submit sends the shown image to the editor under request 258 instead of
        // returning the selection.
        assertEquals(258, toEditor.requestCode)
        assertEquals(EditImageActivity::class.java.name, toEditor.intent.component!!.className)

        val editor = Robolectric.buildActivity(EditImageActivity::class.java, toEditor.intent).setup().get()
        val page = DataBindingUtil.findBinding<MediaStoreActivityEditImageBinding>(editor.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The crop entry opens the crop fragment under the ImageEditFragment tag; idling commits
        // that transaction.
        page.cropContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val crop = editor.supportFragmentManager.findFragmentByTag("ImageEditFragment") as EditImageFragment
        // The bitmap loads asynchronously, and loadRequested returns to false once the load has
        // finished.
        waitFor { crop.bitmap != null && !crop.loadRequested }
        assertEquals(40, crop.bitmap!!.width)
        // A quarter turn makes the 40×20 bitmap 20×40, so the test waits for a width of 20.
        crop.binding!!.rotateButton.performClick()
        waitFor { crop.bitmap?.width == 20 }
        // The crop view gets a real 400×400 size before submit, because the crop area is worked
        // out from the view's measured size.
        crop.binding!!.cropContent.apply { measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); layout(0, 0, 400, 400) }
        crop.binding!!.optionBarSubmit.performClick()
        // Submit writes the crop to a new file, and resolveUri starts returning that file instead
        // of the original URI.
        waitFor { MediaFileUriCache.resolveUri(image) != image.uri }
        // the rotated crop replaces the picture
        val edited = BitmapFactory.decodeFile(MediaFileUriCache.resolveUri(image).path)
        // Height greater than width shows that the saved file kept the rotation, 20 wide by 40
        // tall.
        assertTrue(edited.height > edited.width)

        // the brush hands the original picture on to the doodle editor (request 123) and takes its output
        page.brushContainer.performClick()
        // The doodle editor is launched for a result with request 123.
        val toDoodle = shadowOf(editor).nextStartedActivityForResult
        assertEquals(123, toDoodle.requestCode)
        assertEquals("com.ralsavex.module.image.editor.ui.EditImageActivity", toDoodle.intent.component!!.className)
        assertEquals(jpeg.path, toDoodle.intent.getParcelableExtra<EditImageInput>("key_edit_image_intput")!!.filePath)
        val doodled = File(app.cacheDir, "doodled.jpg").apply { writeBytes(jpeg.readBytes()) }
        // receiveResult delivers the doodle output to the editor's result handling, which records
        // the returned path as the image's new URI.
        shadowOf(editor).receiveResult(toDoodle.intent, Activity.RESULT_OK, Intent().putExtra("key_edit_image_output", EditImageOutput(doodled.path)))
        assertEquals(Uri.fromFile(doodled), MediaFileUriCache.resolveUri(image))
        // submit hands the edited selection back to the preview
        page.submitBtn.performClick()
        // The editor's result carries the submit flag, which tells the preview to pass the
        // selection on rather than stay open.
        assertTrue(ImageResultIntent.isSubmit(shadowOf(editor).resultIntent))
        // Edited URIs are kept in a static map; clearing it keeps this edit from reaching other
        // tests.
        MediaFileUriCache.getEditedUris().clear()
    }

    @Test
    fun videoPreviewRefusesAVideoOverTheLengthLimitAndHandsBackAFittingOne() {
        // The picker launch registers options under 506, and each preview below carries that id so
        // it applies the same limits.
        val picker = launch(506L, Recorder())
        val clip = File(picker.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        // as the album grid opens it (request 259); the default limit is 2 to 30 seconds
        fun preview(seconds: Long): PreviewVideoActivity {
            // Each preview gets the same 16-byte clip and differs only in the duration, given in
            // seconds and stored in milliseconds.
            val intent = Intent(picker, PreviewVideoActivity::class.java)
                .putExtra("currentVideo", VideoFile("video/mp4", Uri.fromFile(clip), 16L, 1L, seconds * 1000, false))
            PickerResultCache.putLaunchUniqueId(intent, 506L)
            return Robolectric.buildActivity(PreviewVideoActivity::class.java, intent).setup().get()
        }
        // 65 s is over the 30 s upper limit, so submit must leave the page open.
        val tooLong = preview(65)
        assertEquals("确定", tooLong.viewDataBinding.submitButton.text.toString())
        tooLong.viewDataBinding.submitButton.performClick()
        assertFalse(tooLong.isFinishing)
        // 10 s lies within 2 to 30 s, so submit finishes the page with the video.
        val fits = preview(10)
        fits.viewDataBinding.submitButton.performClick()
        assertTrue(fits.isFinishing)
        val result = shadowOf(fits).resultIntent
        assertTrue(ImageResultIntent.isSubmit(result))
        // The video comes back under selectedVideos with its duration unchanged, 10,000 ms.
        assertEquals(10_000L, result.getParcelableArrayListExtra<VideoFile>("selectedVideos")!!.single().duration)
    }
}
