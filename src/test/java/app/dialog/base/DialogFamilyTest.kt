/*
 * Shows registered dialog types through DialogBuilder on a fresh FragmentActivity. It checks which
 * layout receives the content for a position, which enter and exit animations are chosen, which
 * event codes reach the listener, and whether the dialog fragment is gone afterwards. Closing is
 * checked by idling the main looper for a second, so the exit can finish, and then looking for any
 * remaining DialogFragmentV2.
 */
package app.dialog.base

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.event.PictureEvent
import app.dialog.registry.DialogArgs
import app.dialog.registry.DialogConfig
import app.privacy.R
import app.service.activity.ActivityCallbackRegistry
import com.ralsavex.uilib.dialog.page.DialogFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogFamilyTest {

    // Boot stages run once a JVM, so the activity registry may still follow an earlier test's app.
    @Before
    fun followThisApp() = ActivityCallbackRegistry.instance.install(RuntimeEnvironment.getApplication())

    /**
     * Fills fixed title, content and two buttons, sets cancelable and position, and collects every
     * event code into the caller's list. Idling the main looper attaches the fragment before the
     * host is returned. The host is null for an unregistered type.
     */
    private fun show(type: String, events: MutableList<Int>, position: Int = 1, cancelable: Boolean = true):
            Pair<FragmentActivity, DialogFragmentV2?> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val builder = DialogBuilder.create()
        builder.type = type
        builder.args = DialogArgs<Any>().apply {
            title = "温馨提示"
            content = "正文"
            buttons = arrayOf("不同意", "同意")
        }
        builder.config = DialogConfig().apply { this.cancelable = cancelable; this.position = position }
        builder.listener = object : BaseEventListener<Any>() {
            override fun onEvent(event: PictureEvent) { events.add(event.code) }
        }
        // The cast is to a nullable type because builder.show gives nothing back for an unknown
        // type, as the back-key test checks.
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
        // This both fails fast on a missing host and lets the rest of the test use it as non-null.
        host!!
        // position 1 puts the content into the bottom layout, bound from args.
        assertEquals(View.VISIBLE, host.bottomLayout.visibility)
        assertEquals("温馨提示", host.bottomLayout.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("同意", host.bottomLayout.findViewById<TextView>(R.id.tv_positive)!!.text.toString())

        // The positive button, the second label, reports 1002, and the dialog then closes.
        host.bottomLayout.findViewById<View>(R.id.tv_positive)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1002), events)
        assertTrue(noDialogLeft(activity))
    }

    @Test
    fun backKeyClosesCancelableDialogWithCloseEventAndUnknownTypeShowsNothing() {
        val events = mutableListOf<Int>()
        val (activity, host) = show("privacyPolicyDialog", events)
        // Back on a cancelable dialog reports 1000 and closes it.
        host!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1000), events)
        // the back close (102) was handed to the module; once the dialog is gone the shared state is back to 103
        assertEquals(103, DialogFragmentV2.backState)
        assertTrue(noDialogLeft(activity))

        // An unregistered type adds no fragment and returns no host.
        assertNull(show("noSuchType", mutableListOf()).second)
    }

    @Test
    fun styleBReportsItsOwnCodesAndCertificateReportsContentTaps() {
        val events = mutableListOf<Int>()
        val (activity, host) = show("titleContentTopAndBottomTwoBtnType", events)
        // In this style the second button reports 1004 rather than the 1002 of the privacy dialog.
        host!!.bottomLayout.findViewById<View>(com.ralsavex.uilib.R.id.common_dialog_operate_two_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1004), events)
        assertTrue(noDialogLeft(activity))

        val certEvents = mutableListOf<Int>()
        val cert = show("CertificateDialog", certEvents).second!!
        // The 1010 is asserted before any idling, so the content tap is reported during the click
        // itself.
        cert.bottomLayout.findViewById<View>(com.ralsavex.uilib.R.id.common_dialog_content_text)!!.performClick()
        assertEquals(listOf(1010), certEvents)
    }

    @Test
    fun positionsPlaceContentWithTheirAnimationsAndBackOrOutsideTapClose() {
        // top (3): style B2 slides in from the top and its buttons report 1003/1004
        val events = mutableListOf<Int>()
        // Position 3 puts exactly one child into topLayout. Both the content and the dimmed
        // background get an animation.
        val (activity, top) = show("titleContentTopAndBottomTwoBtnTypeBottomHighLight", events, 3)
        assertEquals(1, top!!.topLayout.childCount)
        assertNotNull(top.topLayout.animation)
        assertNotNull(top.dialogBackground.animation)
        assertEquals(com.ralsavex.uilib.R.anim.slide_in_from_top, top.dialogAnimator.enterAnim)
        top.topLayout.findViewById<View>(R.id.common_dialog_operate_two_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1004), events)
        assertTrue(noDialogLeft(activity))

        // right (8): the image dialog slides in from the right; the back key reaches the host
        // through its dialog and slides it out
        val (a2, right) = show("topImageTitleContentLeftAndRightTwoBtnType", mutableListOf(), 8)
        assertEquals(1, right!!.rightLayout.childCount)
        assertEquals(com.ralsavex.uilib.R.anim.slide_in_from_right, right.dialogAnimator.enterAnim)
        // Back is sent through the host's Dialog object, not the fragment. The exit animation is
        // chosen at once, before the looper runs.
        right.dialog!!.onBackPressed()
        assertEquals(com.ralsavex.uilib.R.anim.slide_out_to_right, right.dialogAnimator.exitAnim)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(noDialogLeft(a2))

        // full (7): fills the screen; a tap outside the content closes a cancelable dialog
        val (a3, full) = show("CertificateDialog", mutableListOf(), 7)
        assertEquals(1, full!!.allLayout.childCount)
        // A tap on the background outside the content closes a cancelable dialog.
        full.dialogBackground.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(noDialogLeft(a3))

        // middle (0), not cancelable: back leaves it open; stretched middle (5) plays no animation
        val (a4, middle) = show("titleContentLeftAndRightTwoBtnType", mutableListOf(), 0, cancelable = false)
        // Position 0 scales in. Because this dialog is not cancelable, back leaves the fragment in
        // place.
        assertEquals(com.ralsavex.uilib.R.anim.scale_from_small_to_big, middle!!.dialogAnimator.enterAnim)
        middle.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(noDialogLeft(a4))
        val (_, stretched) = show("titleContentLeftAndRightTwoBtnType", mutableListOf(), 5)
        // Position 5 also uses middleLayout but has no animator at all, so nothing is animated.
        assertEquals(1, stretched!!.middleLayout.childCount)
        assertNull(stretched.middleLayout.animation)
        assertNull(stretched.dialogAnimator)
    }
}
