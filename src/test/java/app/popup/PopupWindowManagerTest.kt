/*
 * Checks that PopupWindowManager shows at most one queued popup per position slot, and that
 * freeing a slot shows the next message queued for it. Each message's callback appends its name,
 * so the order of showing can be compared as a list.
 */
package app.popup

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupWindowManagerTest {

    @Test
    fun onePopupPerSlotAndClosingOneShowsTheNextQueuedForIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val shown = mutableListOf<String>()
        fun message(name: String, slot: Int) = PopupMessage().apply {
            position = slot
            parent = java.lang.ref.WeakReference(activity)
            callback = Runnable { shown.add(name) }
        }
        val manager = PopupWindowManager.instance
        // Two messages share slot 11, so only the first of them can show at once; 12c has slot 12
        // to itself.
        manager.getQueue().addAll(listOf(message("11a", 11), message("11b", 11), message("12c", 12)))

        manager.showNextPositionMessage()
        assertEquals(listOf("11a", "12c"), shown)
        assertTrue(manager.isPositionShowing(11))
        // After one pass only 11b is left waiting, because its slot is taken.
        assertEquals(1, manager.getQueue().size)

        // The popup at 11 closes: its slot frees and the queued one for it shows.
        manager.pollMessageForPosition(11)
        assertEquals(listOf("11a", "12c", "11b"), shown)
        assertTrue(manager.getQueue().isEmpty())
    }
}
