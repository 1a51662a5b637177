/*
 * Queue event callbacks: PrerenderQueue calls onTaskStarted, and the registry calls the finished
 * and drained ones.
 */
package app.prerender.queue

interface PrerenderQueueListener {
    fun onTaskStarted()

    fun onAllTasksFinished()

    fun onTaskCancelled()

    fun onQueueDrained()
}
