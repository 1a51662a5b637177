/*
 * Checks that ZZAlert's countdown locks the positive button and counts its label down before the
 * button can be used. RxJavaHooks replaces the computation scheduler with a TestScheduler, so
 * ticks come only when the test moves virtual time. The finally block resets the hooks so later
 * tests get the real scheduler. After each move of time the main looper is idled, because the
 * button updates are applied there.
 */
package com.ralsavex.uilib.dialog

import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZZAlertTest {

    @Test
    fun countdownButtonIsLockedUntilItEndsThenClickDismissesAndReports() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicks = mutableListOf<Int>()
        val builder = ZZAlert.Builder(activity)
        builder.title = "提示"
        builder.positiveText = "确定"
        builder.negativeText = "取消"
        builder.positiveListener = ZZAlert.OnAlertClickListener { _, which -> clicks.add(which) }
        // A 2-second countdown entry; the asserts below show it on the positive button.
        builder.countdownSeconds.put(1, 2)
        // The countdown ticks on the computation scheduler: a test scheduler drives it.
        val ticks = TestScheduler()
        RxJavaHooks.setOnComputationScheduler { ticks }
        try {
        val alert = builder.build()
        alert.show()
        shadowOf(Looper.getMainLooper()).idle()
        // Runs what is due at time zero, the first tick, which sets the label to "(2s)" without
        // moving the clock.
        ticks.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
        val positive = alert.positiveButton
        assertFalse(positive.isEnabled)
        assertEquals("确定 (2s)", positive.text.toString())

        // After 1 s of the 2, the button is still locked.
        ticks.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(positive.isEnabled)
        ticks.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(positive.isEnabled)
        assertEquals("确定", positive.text.toString())

        positive.performClick()
        assertFalse(alert.isShowing)
        // The listener gets BUTTON_POSITIVE as which, exactly once.
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
        } finally {
            RxJavaHooks.reset()
        }
    }
}
