package app.dialog.base

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog.event.PictureEvent
import app.dialog.registry.DialogArgs
import app.dialog.registry.DialogConfig
import app.dialog.registry.DialogRegistry
import com.ralsavex.uilib.R
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.dialog.page.DialogFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogFamilyTest {

    /** A content with two buttons: the first reports 1001 and closes. */
    class TwoButtonDialog : BaseDialog<Any>() {
        lateinit var title: ZZTextView
        override fun getLayoutId() = R.layout.certiface_dialog_layout_content
        override fun initViews(d: BaseDialog<Any>, rootView: View) {
            title = rootView.findViewById<ZZTextView>(R.id.common_dialog_title_text)!!
            rootView.findViewById<View>(R.id.common_dialog_operate_one_btn)!!.setOnClickListener {
                post(1001)
                dismissDialog()
            }
        }
        override fun bindData() {
            title.text = args.title
        }
    }

    private fun show(type: String, events: MutableList<Int>, cancelable: Boolean = true): Pair<FragmentActivity, DialogFragmentV2?> {
        DialogRegistry.register("uiTestTwoButton", TwoButtonDialog::class.java, Any::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val builder = DialogBuilder.create()
        builder.type = type
        builder.args = DialogArgs<Any>().apply { title = "T" }
        builder.config = DialogConfig().apply { this.cancelable = cancelable; position = 1 }
        builder.listener = object : BaseEventListener<Any>() {
            override fun onEvent(event: PictureEvent) { events.add(event.code) }
        }
        val host = builder.show(activity.supportFragmentManager) as DialogFragmentV2?
        shadowOf(Looper.getMainLooper()).idle()
        return activity to host
    }

    @Test
    fun builderHostsRegisteredTypeAndButtonReportsAndCloses() {
        val events = mutableListOf<Int>()
        val (activity, host) = show("uiTestTwoButton", events)
        host!!
        assertTrue(host.isAdded)
        // position 1 puts the content into the bottom layout, bound from args.
        assertEquals(View.VISIBLE, host.bottomLayout.visibility)
        assertEquals("T", host.bottomLayout.findViewById<ZZTextView>(R.id.common_dialog_title_text)!!.text.toString())

        host.bottomLayout.findViewById<View>(R.id.common_dialog_operate_one_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1001), events)
        assertTrue(activity.supportFragmentManager.fragments.none { it is DialogFragmentV2 })
    }

    @Test
    fun backKeyClosesCancelableDialogWithCloseEventAndUnknownTypeShowsNothing() {
        val events = mutableListOf<Int>()
        val (activity, host) = show("uiTestTwoButton", events)
        host!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1000), events)
        assertEquals(102, DialogFragmentV2.backState)
        assertTrue(activity.supportFragmentManager.fragments.none { it is DialogFragmentV2 })

        assertNull(show("noSuchType", mutableListOf()).second)
    }
}
