package app.media.gallery

import android.Manifest
import android.os.Looper
import app.bootstrap.AppConfigFactory
import app.launch2.ZZRouterInitializer
import app.media3.AppResources
import app.router.RouteBusFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.ralsavex.module.core.boot.Stage
import com.ralsavex.takephoto.selectPic.adapter.PictureSelectAdapter
import com.ralsavex.takephoto.selectPic.fragment.DialogFragment
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment
import com.ralsavex.takephoto.selectPic.fragment.SelectPictureActivityVersionTwo
import com.ralsavex.takephoto.selectPic.fragment.SelectPictureActivityVersionTwoTest.TestMediaStore
import com.ralsavex.takephoto.selectPic.module.SelectedPicPreviewModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PicturePreviewDialogTest {

    @Test
    fun aTapOnAGridPictureOpensThePreviewDialogAtThatPicture() {
        val app = RuntimeEnvironment.getApplication()
        AppResources.appContext = app
        Fresco.initialize(app)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        TestMediaStore.pictures = listOf("a/a.jpg", "b/b.jpg").map {
            File(app.cacheDir, it).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }.path
        }
        Robolectric.buildContentProvider(TestMediaStore::class.java).create("media")
        // the legacy picker, opened by its route
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        RouteBusFactory.create().apply { tradeLine = "core"; pageType = "com/ralsavex/takephoto/selectPic"; action = "jump" }
            .putInt("SIZE", 2).navigate(app)
        val controller = Robolectric.buildActivity(SelectPictureActivityVersionTwo::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()
        val grid = activity.supportFragmentManager.fragments.filterIsInstance<PictureSelectFragment>().single()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && grid.adapter?.pictures.isNullOrEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val second = TestMediaStore.pictures[1]
        val adapter = grid.adapter!!
        // the grid's cell for the second picture (the leading cells are the camera/video tiles)
        (0 until adapter.itemCount).filter { adapter.getItemViewType(it) !in listOf(0, 3) }
            .map { pos -> (adapter.onCreateViewHolder(grid.recyclerView!!, adapter.getItemViewType(pos)) as PictureSelectAdapter.ViewHolder).also { adapter.onBindViewHolder(it, pos) } }
            .first { it.imageVo?.actualPath == second }.picView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // PreviewDialogFactory shows the preview dialog on the tapped picture, over the whole grid
        val preview = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().contentProvider as SelectedPicPreviewModule
        assertEquals(second, preview.allPics[preview.position].actualPath)
        assertEquals(grid.adapter!!.pictures.map { it.actualPath }, preview.allPics.map { it.actualPath })
        controller.pause().stop().destroy()
    }
}
