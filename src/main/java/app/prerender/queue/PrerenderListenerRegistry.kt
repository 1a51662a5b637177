/*
 * Holds queue listeners in a lazily created, insertion-ordered set and passes events to each one
 * in that order. A listener that throws has its stack trace printed, and the remaining listeners
 * still run.
 */
package app.prerender.queue

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PrerenderListenerRegistry {
    /**
     * Typed as a read-only Set, but the object underneath is a LinkedHashSet.
     */
    val listeners: Set<PrerenderQueueListener>
            by lazy { LinkedHashSet<PrerenderQueueListener>() }

    fun notifyQueueDrained() = listeners.forEach {
        try {
            it.onQueueDrained()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun notifyAllTasksFinished() = listeners.forEach {
        try {
            it.onAllTasksFinished()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
