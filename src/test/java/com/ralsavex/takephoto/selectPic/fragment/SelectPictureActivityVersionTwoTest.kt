/*
 * Tests the route-opened picture picker over a fake media store. TestMediaStore answers each
 * non-thumbnail query with one row per entry of its shared pictures list. routeToPicker, also used
 * by the camera test, starts the router with the boot config, navigates
 * core/com/ralsavex/takephoto/selectPic/jump and builds the started activity. openPicker writes
 * two one-byte pictures under the cache directory, registers the store and waits until the grid
 * has loaded them. Each test then drives the grid, the folder overlay or the video cell and reads
 * back the model.
 */
package com.ralsavex.takephoto.selectPic.fragment

import android.Manifest
import android.app.Activity
import android.view.View
import app.picker.ui.ResIds
import app.testing.waitFor
import com.ralsavex.uilib.vo.ImageViewVo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import app.bootstrap.AppConfigFactory
import app.launch2.ZZRouterInitializer
import app.media3.AppResources
import app.router.RouteBusFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectPictureActivityVersionTwoTest {

    /** A device's media store holding the given pictures (no thumbnails). */
    class TestMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // A MatrixCursor row must hold one value per projection column, so each query here is
            // met with three values per row: a 1-based id, the path and a time.
            val cursor = MatrixCursor(projection)
            if (!uri.toString().contains("thumbnails")) {
                // For pictures [a, b] the rows are (1, a, 0) and (2, b, 1000); the grid is
                // expected to keep this query order.
                pictures.forEachIndexed { i, path -> cursor.addRow(arrayOf<Any>(i + 1, path, 1000L * i)) }
            }
            return cursor
        }
        /**
         * Nothing is written through this provider: writes return null or 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Kept on the companion so the instance Robolectric creates sees what the test set; it
             * is read at query time.
             */
            var pictures = listOf<String>()
        }
    }

    companion object {
        /** The picker opened by its route (core/com/ralsavex/takephoto/selectPic/jump), for [size] pictures when given. */
        fun routeToPicker(size: Int? = null): SelectPictureActivityVersionTwo {
            val app = RuntimeEnvironment.getApplication()
            // The router is set up with the config the boot builds at the privacy-granted stage,
            // so navigate can resolve the picker's route.
            ZZRouterInitializer().execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
            val bus = RouteBusFactory.create()
            bus.tradeLine = "core"
            bus.pageType = "com/ralsavex/takephoto/selectPic"
            bus.action = "jump"
            // Without a size, no SIZE extra is put and the picker keeps its own default.
            if (size != null) bus.putInt("SIZE", size)
            bus.navigate(app)
            // navigate starts from the application, so the intent is taken from the application's
            // shadow.
            return Robolectric.buildActivity(SelectPictureActivityVersionTwo::class.java, shadowOf(app).nextStartedActivity).setup().get()
        }
    }

    private fun openPicker(): SelectPictureActivityVersionTwo {
        val app = RuntimeEnvironment.getApplication()
        AppResources.appContext = app
        Fresco.initialize(app)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        TestMediaStore.pictures = listOf("a/a.jpg", "b/b.jpg").map {
            // Each file gets one byte so it exists on disk; for example, "a/a.jpg" becomes a.jpg
            // in folder a under the cache directory, one picture per folder.
            File(app.cacheDir, it).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }.path
        }
        // Registered under MediaStore's "media" authority after pictures is filled.
        Robolectric.buildContentProvider(TestMediaStore::class.java).create("media")

        // SIZE 1 caps the pick at one picture, which the first test relies on.
        val activity = routeToPicker(1)
        val grid = activity.supportFragmentManager.fragments.filterIsInstance<PictureSelectFragment>().single()
        // The media store is loaded asynchronously, so this polls until the grid adapter holds
        // pictures.
        waitFor { !grid.adapter?.pictures.isNullOrEmpty() }
        return activity
    }

    @Test
    fun routeOpensThePickerWhichListsTheMediaStoreAndStripsThePick() {
        val activity = openPicker()
        val grid = activity.supportFragmentManager.fragments.filterIsInstance<PictureSelectFragment>().single()
        val strip = activity.supportFragmentManager.fragments.filterIsInstance<PictureSelectedShowFragment>().single()
        // the grid lists what the media store holds, newest first as queried
        assertEquals(TestMediaStore.pictures, grid.adapter!!.pictures.map { it.actualPath })
        // each picture's folder lists it (pictures on disk are not taken for missing)
        TestMediaStore.pictures.forEach {
            // Each folder holds exactly one picture, so getImages on a picture's parent must
            // return just that path.
            assertEquals(listOf(it), grid.presenter!!.pictureManager.getImages(File(it).parent)!!.map { v -> v.actualPath })
        }

        // a pick in the grid reaches the model and the selected strip shows it; SIZE 1 refuses a
        // second pick
        assertTrue(grid.presenter!!.isPicked(grid.adapter!!.pictures[0]))
        // With SIZE 1 and the first picture already picked, the second is refused.
        assertFalse(grid.presenter!!.isPicked(grid.adapter!!.pictures[1]))
        // Idled so the strip's update, posted on the main looper, is applied before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(TestMediaStore.pictures[0]), strip.adapter.pictures.map { it.actualPath })

        // the strip's count button finishes: the pick goes back to the caller
        activity.findViewById<View>(ResIds.pic_selected_count)!!.performClick()
        // The count button has finished the activity with RESULT_OK and the picked list under
        // RESULT_KEY.
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf(TestMediaStore.pictures[0]),
            result.getParcelableArrayListExtra<ImageViewVo>(SelectPictureActivityVersionTwo.RESULT_KEY)!!.map { it.actualPath })
    }

    @Test
    fun titleOpensTheFolderOverlayWhichSwitchesTheGridToAFolder() {
        val activity = openPicker()
        val grid = activity.supportFragmentManager.fragments.filterIsInstance<PictureSelectFragment>().single()
        // the title opens the folder list; picking folder b shows only its picture
        activity.findViewById<View>(app.core.photo.select.R.id.common_picture_select_title_text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The overlay is a DialogFragment whose content view is the FolderView listing folder
        // paths.
        val folders = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().contentProvider as app.media.picker.FolderView
        assertTrue(folders.folderNames.containsAll(TestMediaStore.pictures.map { File(it).parent }))
        // The index is looked up rather than assumed, since folderNames may hold more entries than
        // the two folders; selecting it narrows the grid to folder b.
        folders.listener.onSelected(app.picker.ui.Selection.of(folders.folderNames.indexOf(File(TestMediaStore.pictures[1]).parent)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(TestMediaStore.pictures[1]), grid.adapter!!.pictures.map { it.actualPath })
    }

    @Test
    fun recordedVideoEntersTheModelAndItsDeleteAsksFirst() {
        val activity = openPicker()
        val grid = activity.supportFragmentManager.fragments.filterIsInstance<PictureSelectFragment>().single()
        // the recorder (route core/recordVideo/jump, request 100) hands back its video
        val video = com.ralsavex.uilib.vo.VideoVo().apply { videoLocalPath = "/sdcard/v.mp4" }
        // Request 100 carries the video under "recordVideoVo"; the cast picks the Parcelable
        // overload of putExtra.
        grid.onActivityResult(100, Activity.RESULT_OK, android.content.Intent().putExtra("recordVideoVo", video as android.os.Parcelable))
        assertEquals("/sdcard/v.mp4", grid.selectState!!.video!!.videoLocalPath)

        // the video cell's delete asks first; its left button (1001) drops the video
        app.photo.click.DeleteVideoClickListener(grid.adapter!!).onClick(View(activity))
        // The confirm dialog is shown through a fragment transaction, so the looper is idled
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<com.ralsavex.uilib.dialog.page.DialogFragmentV2>().single()
        dialog.requireDialog().findViewById<View>(app.privacy.R.id.common_dialog_operate_one_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The video is dropped only after that button, so selectState.video is null again.
        assertEquals(null, grid.selectState!!.video)
    }
}
