/*
 * Puts a prerender job back on its queue after a one-second pause, clearing its timedOut and
 * viewCreated flags before it is enqueued.
 */
package app.prerender.queue

import app.base.ui.anim.state.CoroutineUtils

/**
 * 重新触发预热
 */
internal suspend fun PrerenderJob.retryPrerender() {
    CoroutineUtils.delay(1000L)
    timedOut.set(false)
    viewCreated.set(false)
    queue.enqueue(templateModel, this)
    PrerenderLogger.logInfo(
        logTag,
        "prerender_retry, template=${templateModel}"
    )
}
