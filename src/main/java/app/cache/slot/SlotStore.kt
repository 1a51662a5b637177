/*
 * Same slot helpers, but for SlotStore: acquireLock returns the store's lock, and initSlots takes
 * that lock first and then scans its key range.
 */
package app.cache.slot

import android.util.SparseIntArray
import java.util.LinkedList

class SlotStore {

    companion object {
        @JvmStatic
        fun acquireLock(store: SlotStore): SlotStoreLock {
            return store.getLock()
        }

        @JvmStatic
        fun initSlots(store: SlotStore) {
            store.getLock()
            val tries = intArrayOf(-1, -2)
            val errors = LinkedList<Int>()
            for (tryState in tries[0]..tries[1]) {
                // indexOfKey is negative for an absent key, which is recorded and then added with
                // value 0.
                if (store.getSlots().indexOfKey(tryState) < 0) {
                    errors.add(tryState)
                    store.getSlots().append(tryState, 0)
                }
            }
            if (errors.isNotEmpty()) {
                throw NullPointerException()
            }
        }
    }

    // 不可用，总是抛出NullPointerException
    fun getLock(): SlotStoreLock = throw NullPointerException()

    // 不可用，总是抛出NullPointerException
    fun getSlots(): SparseIntArray = throw NullPointerException()

    /**
     * As an inner class, each SlotStoreLock holds a reference to the SlotStore that created it.
     */
    inner class SlotStoreLock {
        fun verify() {
            throw NullPointerException()
        }
    }
}
