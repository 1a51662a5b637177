/*
 * Acts as a key with no name: every instance equals every other and all share hash code 0, so they
 * count as one key.
 */
package app.prerender.queue

class ManualScene protected constructor() : PoolKeyBase(null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManualScene) return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "ManualScene(name=null)"
    }
}
