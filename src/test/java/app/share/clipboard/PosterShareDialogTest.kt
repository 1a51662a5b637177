/*
 * Tests the goods poster share sheet, shown through DialogBuilder by its posterShareDialog type,
 * along with its photo album adapter and its view-model factory. ZPMManager.application is set
 * before each test and restored after, because the sheet code reads it as global state. show
 * builds the sheet with a from value and a poster type, idles the main looper so the fragment
 * attaches, and returns the host. clickChannel lays out the channel grid so its rows exist before
 * one is clicked. The sheet counts as open while any DialogFragmentV2 remains in the activity's
 * fragment manager.
 */
package app.share.clipboard

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.R
import app.core.base.share.model.ShareParams
import app.core.base.share.poster.NotificationBuilder
import app.dialog.base.DialogBuilder
import app.dialog.registry.DialogArgs
import app.dialog.registry.DialogConfig
import app.image.config.PipelineConfigFactory
import app.net.error.RequestError
import app.net.request.RequestHandle
import app.share.callback.ShareChannel
import app.testing.useAppApiClient
import com.facebook.drawee.backends.pipeline.Fresco
import com.ralsavex.base.poster.viewmodel.SharePosterViewModel
import com.ralsavex.base.poster.viewmodel.factory.SharePosterViewModelFactory
import com.ralsavex.base.share.ui.GoodsPhotoAlbumAdapter
import com.ralsavex.uilib.dialog.page.DialogFragmentV2
import android.graphics.drawable.BitmapDrawable
import app.base.ui.dialog.module.DialogModule
import com.ralsavex.zpm.ZPMManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PosterShareDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Captured when the test instance is built, so restore can put back whatever value was there
     * before.
     */
    private val zpmApp = ZPMManager.application

    @Before fun zpm() { ZPMManager.application = RuntimeEnvironment.getApplication() } // set by boot's ZpmInitializer

    @After fun restore() { ZPMManager.application = zpmApp }

    private fun show(data: ShareParams?): DialogFragmentV2 {
        val builder = DialogBuilder.create()
        builder.type = "posterShareDialog"
        // from and poster_type come back as the sheet's shareType and posterType, as the first
        // test checks.
        builder.args = DialogArgs<ShareParams>().apply { this.data = data }.putArg("from", "3").putArg("poster_type", "goods")
        builder.config = DialogConfig().apply { position = 1 }
        val host = builder.show(activity.supportFragmentManager) as DialogFragmentV2
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private fun clickChannel(host: DialogFragmentV2, pos: Int) {
        val grid = host.bottomLayout.findViewById<RecyclerView>(R.id.rec_poster_share_layout_channel_container)
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 400)
        grid.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown() = activity.supportFragmentManager.fragments.any { it is DialogFragmentV2 }

    @Test
    fun sheetShownByItsTypeSharesToTheClickedChannelAndCopiesItsText() {
        val params = ShareParams().apply { content = "好物分享"; url = "http://127.0.0.1/p/1" }
        val host = show(params)
        val sheet = (host.module as DialogModule<*>).content as PosterShareDialog
        val root = host.bottomLayout
        val grid = root.findViewById<RecyclerView>(R.id.rec_poster_share_layout_channel_container)
        // The grid offers four channels, and the edit-goods entry stays hidden when share data is
        // given.
        assertEquals(4, grid.adapter!!.itemCount)
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_edit_goods_share).visibility)
        assertEquals("3" to "goods", sheet.shareType to sheet.posterType)

        // A failed link request copies the sheet's share text to the clipboard.
        ClipboardShareHandler(sheet).onError(RequestError(), RequestHandle())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals("好物分享 http://127.0.0.1/p/1", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // 微信好友: the channel is set, the page's handler answers "参数错误" and the sheet closes.
        clickChannel(host, 1)
        assertEquals(ShareChannel.WEIXIN, params.channel)
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast())
        assertTrue(!shown())
    }

    @Test
    fun withoutShareDataAChannelClickKeepsTheSheetAndCancelCloses() {
        val host = show(null)
        // With null data the click shows no toast and leaves the sheet open, and the edit-goods
        // entry is visible.
        clickChannel(host, 2)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, host.bottomLayout.findViewById<View>(R.id.tv_edit_goods_share).visibility)
        assertTrue(shown())
        host.bottomLayout.findViewById<TextView>(R.id.tv_poster_share_layout_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!shown())
    }

    @Test
    fun albumListsItsPhotosNumbersTheSelectedAndAsksTheListenerOnClick() {
        val app = RuntimeEnvironment.getApplication()
        // Initialized here because this test binds album rows directly, outside any boot.
        Fresco.initialize(app, PipelineConfigFactory.create(app, OkHttpClient()))
        val photos = List(3) { PosterShareData().apply { posterBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) } }
        // Only the third photo is enabled and preselected.
        photos[2].enabled = true
        val asked = mutableListOf<PosterShareData>()
        val adapter = GoodsPhotoAlbumAdapter().apply {
            this.photos = photos
            selectedPhotos = mutableListOf(photos[2])
            selectionListener = object : NotificationBuilder {
                override fun addData(data: PosterShareData) = false.also { asked += data }
                override fun removeData(data: PosterShareData) = true
                override fun gotoPreview(position: Int, data: PosterShareData, extra: Any?) {}
            }
        }
        val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 4); this.adapter = adapter }
        // A 1080 by 2000 parent gives the four-column grid room for all three photos, so every row
        // is bound and can be found by position.
        activity.setContentView(FrameLayout(activity).apply { addView(list, FrameLayout.LayoutParams(1080, 2000)) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, list.childCount)
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i) as GoodsPhotoAlbumAdapter.PictureHolder }
        assertSame(photos[0].posterBitmap, (row(0).picture.drawable as BitmapDrawable).bitmap)
        // The one selected photo shows 1, and unselected rows show an empty label.
        assertEquals("1", row(2).selectedText.text.toString())
        assertEquals("", row(0).selectedText.text.toString())
        // The listener refuses the pick, so the photo stays unselected.
        row(0).picture.performClick()
        // The click asks addData once with that photo, and its false answer leaves the row
        // unselected.
        assertEquals(listOf(photos[0]), asked)
        assertTrue(!row(0).selectedText.isSelected)
    }

    @Test
    fun posterViewModelFactoryBuildsTheViewModelOnTheAppClient() {
        // Sets up the app's API client before the factory builds the view model.
        useAppApiClient()
        val model = ViewModelProvider(activity, SharePosterViewModelFactory())[SharePosterViewModel::class.java]
        // A new view model starts with its shared state holding an ObjectImpl.
        assertTrue(model.sharedState.value is app.poster.base.ObjectBase.ObjectImpl)
    }
}
