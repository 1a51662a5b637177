/*
 * Companion helpers take a SlotCache, get its lock and work on its SparseIntArray of slots;
 * initSlots gets the lock before touching any slot, gives each absent key in its range a value of
 * 0, and throws NullPointerException after the scan if any key was absent.
 */
package app.cache.slot

import android.util.SparseIntArray
import java.util.LinkedList

class SlotCache {

    companion object {
        @JvmStatic
        fun acquireLock(slotCache: SlotCache): SlotLock {
            return slotCache.getLock()
        }

        @JvmStatic
        fun initSlots(slotCache: SlotCache) {
            slotCache.getLock()
            val tries = intArrayOf(-1, -2)
            val errors = LinkedList<Int>()
            for (tryState in tries[0]..tries[1]) {
                if (slotCache.getSlots().indexOfKey(tryState) < 0) {
                    errors.add(tryState)
                    slotCache.getSlots().append(tryState, 0)
                }
            }
            // Absent keys are already appended by the time this throws, so their zero entries stay
            // in the slots.
            if (errors.isNotEmpty()) {
                throw NullPointerException()
            }
        }
    }

    /**
     * 获取锁（不可用，总是抛出NullPointerException）
     */
    fun getLock(): SlotLock = throw NullPointerException()

    /**
     * 获取槽位缓存（不可用，总是抛出NullPointerException）
     */
    fun getSlots(): SparseIntArray = throw NullPointerException()

    inner class SlotLock {
        fun verify() {
            throw NullPointerException()
        }
    }
}
