/*
 * Exercises ContactPopupNotify on a live activity. Once the activity callback registry, Fresco and
 * the IM notice module are set up, a handled message adds a TotalStationPopView to the activity's
 * content view and records it in PopupHolder. Two messages in a row must leave a single popup
 * showing the later text. Advancing the main looper past the hide delay must then remove the popup
 * and clear the holder.
 */
package com.ralsavex.im.sdk.notice

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import app.service.activity.ActivityCallbackRegistry
import app.boot.ModuleConfig
import app.notice.popup.ImNoticeModule
import app.notice.popup.PopupHolder
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ContactPopupNotifyTest {

    /**
     * Looks only at direct children of android.R.id.content, where the popup view is attached.
     */
    private fun popups(activity: Activity): List<TotalStationPopView> {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<TotalStationPopView>()
    }

    /** A "contactPopup" message shows one popup on the top activity; a newer one replaces it; it hides itself after 6 s. */
    @Test
    fun showsReplacesAndHidesPopup() {
        val app = RuntimeEnvironment.getApplication()
        // Installed on this test's application so the activity built below is tracked.
        ActivityCallbackRegistry.instance.install(app)
        // Guarded because another test in the same JVM may already have initialized Fresco.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        ImNoticeModule().execute(ModuleConfig.builder().application(app).build())
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val notify = ContactPopupNotify()
        assertEquals("contactPopup", notify.topic())

        notify.handle("contactPopup", ContactPopupNotify.Data("2002", "Alice", "first", null, "https://m.market.example/chat", "im"))
        notify.handle("contactPopup", ContactPopupNotify.Data("2002", "Alice", "second", null, "https://m.market.example/chat", "im"))
        val shown = popups(activity)
        assertEquals(1, shown.size)
        assertSame(shown[0], PopupHolder.currentPopup)
        assertEquals("second", shown[0].findViewById<TextView>(com.ralsavex.im.sdk.R.id.content_text)!!.text.toString())
        assertEquals("Alice", shown[0].findViewById<TextView>(com.ralsavex.im.sdk.R.id.content_title)!!.text.toString())

        // The first 6 s reach the hide delay; the further 600 ms lets work posted after it run
        // before the view is checked.
        ShadowLooper.idleMainLooper(6_000, java.util.concurrent.TimeUnit.MILLISECONDS)
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(0, popups(activity).size)
        assertNull(PopupHolder.currentPopup)
        // Drives the activity to destroyed so it does not outlive the test.
        controller.pause().stop().destroy()
    }
}
