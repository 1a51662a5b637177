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
import java.time.Duration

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
        builder.countdownSeconds.put(1, 2)
        val alert = builder.build()
        alert.show()
        shadowOf(Looper.getMainLooper()).idle()
        val positive = alert.positiveButton
        assertFalse(positive.isEnabled)
        assertEquals("确定 (2s)", positive.text.toString())

        // Interval ticks run on the computation scheduler; wait for the countdown to finish.
        val end = System.currentTimeMillis() + 5000
        while (!positive.isEnabled && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(positive.isEnabled)
        assertEquals("确定", positive.text.toString())

        positive.performClick()
        assertFalse(alert.isShowing)
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
    }
}
