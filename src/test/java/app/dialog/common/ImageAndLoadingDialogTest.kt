/*
 * Shows the image dialog types and the web-view loading dialog through DialogBuilder at position
 * 1. It works on the bottom layout where that position puts the content, and checks the event
 * codes collected in events and whether a DialogFragmentV2 is still attached. The activity is
 * built when the test instance is created, right after the activity callback registry is installed
 * on this test's application.
 */
package app.dialog.common

import app.service.activity.ActivityCallbackRegistry
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.base.BaseEventListener
import app.dialog.base.DialogBuilder
import app.dialog.event.PictureEvent
import app.dialog.registry.DialogArgs
import app.dialog.registry.DialogConfig
import app.image.config.PipelineConfigFactory
import app.ui.anim.IdRes
import app.ui.dialog.DialogConfig as LoadingParams
import com.facebook.drawee.backends.pipeline.Fresco
import com.ralsavex.uilib.R
import com.ralsavex.uilib.dialog.page.DialogFragmentV2
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImageAndLoadingDialogTest {
    /**
     * Shared by every dialog shown in a test, so later assertions list all codes so far, such as
     * 1005, 1003 and then 1002.
     */
    private val events = mutableListOf<Int>()
    private val activity = RuntimeEnvironment.getApplication().let {
        ActivityCallbackRegistry.instance.install(it) // boot stages ran on an earlier test's app
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Returns bottomLayout because position 1 places the content there. The idle attaches the
     * fragment before views are looked up.
     */
    private fun show(type: String, dialogArgs: DialogArgs<*>): View {
        val builder = DialogBuilder.create()
        builder.type = type
        builder.args = dialogArgs
        builder.config = DialogConfig().apply { position = 1 }
        builder.listener = object : BaseEventListener<Any>() {
            override fun onEvent(event: PictureEvent) { events.add(event.code) }
        }
        val host = builder.show(activity.supportFragmentManager) as DialogFragmentV2
        shadowOf(Looper.getMainLooper()).idle()
        return host.bottomLayout
    }

    /**
     * Clicks a view, then idles for a second so any close and its exit animation finish before the
     * caller checks open().
     */
    private fun click(root: View, id: Int) {
        root.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun open() = activity.supportFragmentManager.fragments.any { it is DialogFragmentV2 }

    @Test
    fun imageDialogsReportImageTapsAndTheirButtonCodes() {
        val args = DialogArgs<Any>().apply { title = "标题"; content = "内容"; buttons = arrayOf("取消", "确定") }
        val vertical = show("middleImageTitleContentTopAndBottomTwoBtnTypeNoHigh", args)
        // The second button slot shows the second label, "确定".
        assertEquals("确定", vertical.findViewById<TextView>(R.id.common_dialog_operate_two_btn)!!.text.toString())
        // the image tap reports 1005 and keeps the dialog; a button reports its own code and closes
        click(vertical, R.id.common_dialog_top_image)
        assertTrue(open())
        click(vertical, R.id.common_dialog_operate_one_btn)
        assertEquals(listOf(1005, 1003), events)
        assertTrue(!open())

        // In the side-by-side variant, the second button reports 1002. In the stacked variant, the
        // first button reported 1003.
        val side = show("middleImageTitleContentLeftAndRightTwoBtnTypeNoHigh", args)
        click(side, R.id.common_dialog_operate_two_btn)
        assertEquals(listOf(1005, 1003, 1002), events)
    }

    @Test
    fun loadingDialogShowsGifAndTextOrFullImageAndClosesWithMinusOne() {
        val ctx = RuntimeEnvironment.getApplication()
        // Fresco is initialised with the app's pipeline config before the loading dialog is shown.
        Fresco.initialize(ctx, PipelineConfigFactory.create(ctx, OkHttpClient()))
        // LoadingParams is the aliased app.ui.dialog.DialogConfig, passed as the args' data rather
        // than as builder config.
        val textual = show("WebviewLoadingDialog", DialogArgs<LoadingParams>().apply {
            data = LoadingParams().apply { text = "加载中"; textColor = Color.RED }
        })
        val message = textual.findViewById<TextView>(IdRes.middle_text)!!
        assertEquals("加载中", message.text.toString())
        assertEquals(Color.RED, message.currentTextColor)
        // With only text given, the full-image view stays hidden and the message uses the given
        // color.
        assertEquals(View.GONE, textual.findViewById<View>(IdRes.sdv_full)!!.visibility)
        // The close icon reports -1 and removes the dialog.
        click(textual, IdRes.left_close_icon)
        assertEquals(listOf(-1), events)
        assertTrue(!open())

        val full = show("WebviewLoadingDialog", DialogArgs<LoadingParams>().apply {
            data = LoadingParams().apply { imageUrl = "https://pic1.static-cdn.example/a.png" }
        })
        // With an imageUrl, the normal layout is hidden and the full image view is shown instead.
        assertEquals(View.GONE, full.findViewById<View>(IdRes.layout_normal)!!.visibility)
        assertEquals(View.VISIBLE, full.findViewById<View>(IdRes.sdv_full)!!.visibility)
    }
}
