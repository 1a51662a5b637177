/*
 * Creates threads named by a prefix plus a counter starting at 1, each set to the priority given
 * at construction.
 */
package app.upload.media.task

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory(namePrefix: String, priority: Int) : ThreadFactory {
    private val namePrefix = namePrefix
    private val priority = priority
    private val counter = AtomicInteger(1)
    override fun newThread(runnable: Runnable): Thread {
        // With prefix "ZZMediaUpload-", threads are named "ZZMediaUpload-1", then
        // "ZZMediaUpload-2"; the atomic counter keeps names distinct under concurrent calls.
        return Thread(runnable, namePrefix + counter.getAndIncrement()).apply { priority = this@NamedThreadFactory.priority }
    }
}
