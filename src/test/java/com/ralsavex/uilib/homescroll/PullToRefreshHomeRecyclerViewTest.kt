/*
 * Drives PullToRefreshHomeRecyclerView through a synthetic touch gesture in Robolectric and checks
 * the Lottie header frame, the refresh listener and the scroll offset. The refreshable child gets
 * a LinearLayoutManager and the view gets a fixed 800 px height. The test waits until the header
 * animation has a composition and the view is laid out. It then sends down, move and up events
 * that share one down time, and finally calls onRefreshComplete to check the reset.
 */
package com.ralsavex.uilib.homescroll

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.testing.waitFor
import com.airbnb.lottie.LottieAnimationView
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.refresh.lottie.LottieRefreshHeader
import ui.refresh.lottie.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PullToRefreshHomeRecyclerViewTest {

    /** A pull past the Lottie header's height refreshes once on release; the header follows the pull, plays while refreshing and stops on completion. */
    @Test
    fun pullPastTheHeaderRefreshesAndCompletionResets() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PullToRefreshHomeRecyclerView(activity, null)
        (view.refreshableView as HomeRecyclerView).layoutManager = LinearLayoutManager(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800))
        val refreshed = mutableListOf<PullToRefreshBase<View>>()
        view.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<View> {
            override fun onRefresh(refreshView: PullToRefreshBase<View>) { refreshed.add(refreshView) }
        })
        // The test relies on the header being the view's first child.
        val lottie = (view.getChildAt(0) as LottieRefreshHeader).findViewById<LottieAnimationView>(R.id.ptr_lottie_view)
        // The frame checks below only mean something once the composition is loaded and the view
        // has a measured height.
        waitFor("header animation loaded") { lottie.composition != null && view.height > 0 }

        val down = SystemClock.uptimeMillis()
        // Every event reuses the gesture's down time and takes the current time as its event time.
        // The looper is drained first, so that scrolls and header updates posted by the previous
        // event have already run.
        fun touch(action: Int, y: Float) {
            shadowOf(Looper.getMainLooper()).idle()
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_MOVE, 130f) // past the touch slop: the pull takes the gesture
        touch(MotionEvent.ACTION_MOVE, 180f)
        touch(MotionEvent.ACTION_MOVE, 230f) // 50 px of the 60 px header: frame 20 of 30
        // At 50 px the pull is still short of the 60 px header, so no refresh has fired yet.
        assertEquals(20, lottie.frame)
        assertTrue(refreshed.isEmpty())
        touch(MotionEvent.ACTION_MOVE, 330f) // past the header: release to refresh
        // Past the header height the frame stops at the last one, 30.
        assertEquals(30, lottie.frame)
        touch(MotionEvent.ACTION_UP, 330f)
        // The release calls the listener once, passing the view itself.
        assertEquals(listOf(view), refreshed)
        assertTrue(lottie.isAnimating)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // -60 is the header height; a negative scrollY keeps the header visible above the content.
        assertEquals(-60, view.scrollY) // the header stays open while refreshing

        view.onRefreshComplete()
        assertFalse(lottie.isAnimating)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The 300 ms allow the closing scroll to return to 0.
        assertEquals(0, view.scrollY)
        // Completing the refresh must not fire another refresh.
        assertEquals(1, refreshed.size)
    }
}
