package app.popup.animation

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.base.ui.anim.state.CoroutineUtils
import app.media3.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
        val animator = SlideAnimator(content, background) { closed++ }

        animator.setDismissAction { ran++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, closed)
        assertEquals(1, ran)
        assertEquals(View.GONE, background.visibility)
        assertNull(animator.backgroundView)
        assertFalse(CoroutineUtils.animating)
        // once torn down, a second dismiss does nothing
        animator.setDismissAction { ran++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, ran)

        val other = FrameLayout(activity)
        var otherClosed = 0
        SlideAnimator(FrameLayout(activity).also { other.addView(it) }, other) { otherClosed++ }
        activity.setContentView(other)
        other.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, otherClosed)
    }
}
