/*
 * Builds a "bottomPublishDialog" through DialogBuilder with content, a title, a close button and a
 * jump button, then shows it on a plain FragmentActivity. It checks what the dialog renders and
 * what its jump button does. Fresco, the "app" route lines and the activity callback registry are
 * set up by hand as the boot would. The jump button must report event 1002 to the listener, start
 * WebContainerActivity with its url and remove the dialog fragment.
 */
package com.ralsavex.uilib.dialog.module

import app.service.activity.ActivityCallbackRegistry
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.base.BaseEventListener
import app.dialog.base.DialogBuilder
import app.dialog.event.PictureEvent
import app.dialog.registry.DialogArgs
import app.dialog.registry.DialogConfig
import app.image.config.PipelineConfigFactory
import app.launch2.AppRouteTable
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.ralsavex.uilib.R
import com.ralsavex.uilib.dialog.page.DialogFragmentV2
import com.ralsavex.uilib.view.RoundTextView
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.core.LineCenter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BottomPublishDialogTest {

    /**
     * Builds a button with a fixed color and corner size; circle "8" is in dp and is turned into
     * pixels by the display density, as checked below.
     */
    private fun button(type: String, text: String, url: String? = null) =
        BottomPublishDialog.BottomPublishDialogParams.Buttons().apply {
            buttonType = type; buttonText = text; jumpUrl = url; buttonColor = "#FF3333"; circle = "8"; proportion = "1"
        }

    @Test
    fun publishDialogShowsItsDataAndItsButtonsCloseOrJump() {
        val app = RuntimeEnvironment.getApplication()
        Fresco.initialize(app, PipelineConfigFactory.create(app, OkHttpClient()))
        AppRouteTable("app").routeLines.forEach { LineCenter.lines[it.key()] = it }
        ActivityCallbackRegistry.instance.install(app) // boot stages ran on an earlier test's app
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val events = mutableListOf<Int>()
        val builder = DialogBuilder.create()
        builder.type = "bottomPublishDialog"
        builder.args = DialogArgs<BottomPublishDialog.BottomPublishDialogParams>().apply {
            data = BottomPublishDialog.BottomPublishDialogParams().apply {
                content = "发布后买家可见"
                title = "￥99 新品上架"
                buttons = listOf(button("close", "再想想"), button("jump", "去发布", "http://127.0.0.1:1/publish"))
            }
        }
        builder.config = DialogConfig().apply { position = 1 }
        builder.listener = object : BaseEventListener<Any>() {
            // Only picture events are collected, as codes in the order they arrive.
            override fun onEvent(event: PictureEvent) { events.add(event.code) }
        }
        val host = builder.show(activity.supportFragmentManager) as DialogFragmentV2
        // idleFor moves the main looper's clock by a second, so tasks posted with a delay also
        // run; idle() would run only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = host.bottomLayout

        assertEquals("发布后买家可见", root.findViewById<TextView>(R.id.tv_bottom_publish_dialog_layout_content)!!.text.toString())
        // The single title is the marquee's one page, with the full-width yuan sign made half-width.
        assertEquals("¥99 新品上架", root.findViewById<TextView>(R.id.tv_item_dialog_layout_marquee_title)!!.text.toString())
        val jump = root.findViewById<RoundTextView>(R.id.tv_bottom_publish_dialog_layout_button2)!!
        assertEquals("去发布", jump.text.toString())
        // For example, density 2.0 gives 16 px and density 2.625 gives 21.0, truncated to 21.
        assertEquals((8 * activity.resources.displayMetrics.density).toInt(), jump.roundLayoutRadius)

        // The second button's jump reports 1002, opens its link and closes the dialog.
        jump.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1002), events)
        // The jump link is started from the host activity, so its intent is read there.
        val started = shadowOf(activity).nextStartedActivity!!
        assertEquals(WebContainerActivity::class.java.name, started.component!!.className)
        assertEquals("http://127.0.0.1:1/publish", started.getStringExtra("url"))
        // No DialogFragmentV2 remains after the jump, so the dialog has dismissed itself.
        assertTrue(activity.supportFragmentManager.fragments.none { it is DialogFragmentV2 })
    }
}
