package com.ralsavex.base.page

import android.os.Looper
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
class BasePageTest {

    @Test
    fun pageTagBusyDelayAndFinishByHand() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // The tag is the simple class name and the hash, and parses back to the name.
        assertEquals("BaseActivity_" + activity.hashCode(), activity.getTag())
        assertEquals("BaseActivity", BaseActivity.getClassNameFromTag(activity.getTag()))
        // No page code registered: both parts are "0".
        assertEquals("0", activity.getPageNameCode().first)

        // A delayed busy request shows the spinner only after the delay; turning busy off hides it.
        activity.setOnBusyDelay(true)
        assertFalse(activity.isShowBusyLoading)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(activity.isShowBusyLoading)
        activity.setOnBusyDelay(false)
        assertFalse(activity.isShowBusyLoading)

        // A fragment turns its host's spinner on directly.
        val fragment = BaseFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        fragment.setBusy(true)
        assertTrue(activity.isShowBusyLoading)

        activity.finish()
        assertTrue(activity.isPageFinishByHand)
    }
}
