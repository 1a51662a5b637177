/*
 * Records MemoryTrimmable objects as they register and unregister. The list lives in the companion
 * object, so every TrimmableRegistry instance shares it.
 */
package app.image.config

import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry

class TrimmableRegistry : MemoryTrimmableRegistry {
    companion object {
        private var trimmables = mutableListOf<MemoryTrimmable>()
    }

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.add(trimmable)
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable) {
        // Removing an object that was never registered does nothing. An object registered twice
        // needs two removals.
        trimmables.remove(trimmable)
    }

}
