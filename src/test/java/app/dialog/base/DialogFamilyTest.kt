package app.dialog.base

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.event.PictureEvent
import app.dialog.registry.DialogArgs
import app.dialog.registry.DialogConfig
import app.privacy.R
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

    private fun show(type: String, events: MutableList<Int>): Pair<FragmentActivity, DialogFragmentV2?> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val builder = DialogBuilder.create()
        builder.type = type
        builder.args = DialogArgs<Any>().apply {
            title = "温馨提示"
            content = "正文"
            buttons = arrayOf("不同意", "同意")
        }
        builder.config = DialogConfig().apply { cancelable = true; position = 1 }
        builder.listener = object : BaseEventListener<Any>() {
            override fun onEvent(event: PictureEvent) { events.add(event.code) }
        }
        val host = builder.show(activity.supportFragmentManager) as DialogFragmentV2?
        shadowOf(Looper.getMainLooper()).idle()
        return activity to host
    }

    private fun noDialogLeft(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.none { it is DialogFragmentV2 }

    @Test
    fun builderHostsRegisteredTypeAndButtonReportsAndCloses() {
        val events = mutableListOf<Int>()
        val (activity, host) = show("privacyPolicyDialog", events)
        host!!
        // position 1 puts the content into the bottom layout, bound from args.
        assertEquals(View.VISIBLE, host.bottomLayout.visibility)
        assertEquals("温馨提示", host.bottomLayout.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("同意", host.bottomLayout.findViewById<TextView>(R.id.tv_positive)!!.text.toString())

        host.bottomLayout.findViewById<View>(R.id.tv_positive)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1002), events)
        assertTrue(noDialogLeft(activity))
    }

    @Test
    fun backKeyClosesCancelableDialogWithCloseEventAndUnknownTypeShowsNothing() {
        val events = mutableListOf<Int>()
        val (activity, host) = show("privacyPolicyDialog", events)
        host!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1000), events)
        assertEquals(102, DialogFragmentV2.backState)
        assertTrue(noDialogLeft(activity))

        assertNull(show("noSuchType", mutableListOf()).second)
    }

    @Test
    fun styleBReportsItsOwnCodesAndCertificateReportsContentTaps() {
        val events = mutableListOf<Int>()
        val (activity, host) = show("titleContentTopAndBottomTwoBtnType", events)
        host!!.bottomLayout.findViewById<View>(com.ralsavex.uilib.R.id.common_dialog_operate_two_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1004), events)
        assertTrue(noDialogLeft(activity))

        val certEvents = mutableListOf<Int>()
        val cert = show("CertificateDialog", certEvents).second!!
        cert.bottomLayout.findViewById<View>(com.ralsavex.uilib.R.id.common_dialog_content_text)!!.performClick()
        assertEquals(listOf(1010), certEvents)
    }
}
