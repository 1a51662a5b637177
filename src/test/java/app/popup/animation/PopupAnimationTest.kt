/*
 * Drives two popup animations under Robolectric's paused main looper. One is SlideAnimator
 * dismissing a content view over a background; the other is the album picker's preview dialog
 * fading its background in and out. Both tests first set AppResources.appContext and clear
 * CoroutineUtils.animating, which the animation code reads as global state. The looper is then
 * idled for two seconds so the posted animation steps and their end callbacks run. Results are
 * read from counters bumped in callbacks and from the views' state afterwards.
 */
package app.popup.animation

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.base.ui.anim.state.CoroutineUtils
import app.image.config.PipelineConfigFactory
import app.media3.AppResources
import com.facebook.drawee.backends.pipeline.Fresco
import okhttp3.OkHttpClient
import app.picker.ui.PreviewDialogFactory
import app.picker.ui.ResIds
import app.picker.ui.Selection
import app.picker.ui.SelectionListener
import androidx.fragment.app.FragmentActivity
import com.ralsavex.uilib.vo.ImageViewVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PopupAnimationTest {

    @Test
    fun dismissSlidesTheTopPopupOutClosesItsHostThenRunsTheActionAndABackgroundTapClosesToo() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AppResources.appContext = activity.application
        CoroutineUtils.animating = false
        val background = FrameLayout(activity)
        val content = FrameLayout(activity).also { background.addView(it) }
        activity.setContentView(background)
        var closed = 0
        var ran = 0
        // The trailing lambda runs when the animator closes its host; closed counts those runs.
        val animator = SlideAnimator(content, background) { closed++ }

        animator.setDismissAction { ran++ }
        // Two seconds of looper time let the slide-out finish. At that point the host has closed
        // once and the dismiss action has run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, closed)
        assertEquals(1, ran)
        assertEquals(View.GONE, background.visibility)
        // Once the dismiss completes, the animator has let go of its background view and the
        // background is hidden.
        assertNull(animator.backgroundView)
        assertFalse(CoroutineUtils.animating)
        // once torn down, a second dismiss does nothing
        animator.setDismissAction { ran++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, ran)

        val other = FrameLayout(activity)
        var otherClosed = 0
        // A second animator on its own background: no dismiss action is set, so only a tap can
        // close it.
        SlideAnimator(FrameLayout(activity).also { other.addView(it) }, other) { otherClosed++ }
        activity.setContentView(other)
        // A tap on the background alone also closes the host once the animation time has passed.
        other.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, otherClosed)
    }

    @Test
    fun pickerPreviewFadesInAndItsBackButtonFadesItOutBeforeReporting() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppResources.appContext = activity.application
        CoroutineUtils.animating = false
        // the image pipeline the boot task starts (FrescoInitializer)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity, PipelineConfigFactory.create(activity, OkHttpClient()))
        val pic = ImageViewVo().apply { actualPath = "/sdcard/DCIM/a.jpg" }
        val codes = mutableListOf<Int>()
        // the album picker opens its preview this way (PictureSelectPresenterImpl)
        val dialog = PreviewDialogFactory.createPreviewDialog(activity.supportFragmentManager, "", 0, 1,
            mutableListOf(pic), mutableListOf(pic), object : SelectionListener {
                override fun onItemChanged(selection: Selection, index: Int) {}
                override fun onSelected(selection: Selection) { codes.add(selection.index) }
            }, false, null, "", null)!!
        shadowOf(Looper.getMainLooper()).idle()
        val fade = dialog.middleHelper
        assertNotNull(fade.container.animation) // the background fades in

        dialog.view!!.findViewById<View>(ResIds.back_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After the two-second idle the fade-out is done. The helper's container is released, the
        // listener has received index 0, and the dialog is no longer among the activity's
        // fragments.
        assertNull(fade.container)
        assertEquals(listOf(0), codes)
        assertTrue(activity.supportFragmentManager.fragments.none { it === dialog })
    }
}
