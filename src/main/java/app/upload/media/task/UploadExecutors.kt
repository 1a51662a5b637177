/*
 * Holds one shared thread pool for upload tasks, built lazily and thread-safely on first access.
 */
package app.upload.media.task

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal interface UploadExecutors {
    companion object ExecutorHolder {
        val CORE_COUNT = Runtime.getRuntime().availableProcessors()
        val POOL_SIZE = CORE_COUNT + 1

        val executor by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            // Core and maximum sizes are both cores plus one, so on 4 cores five threads run and
            // further tasks wait in the unbounded queue.
            ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
                    0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue<Runnable>(),
                    NamedThreadFactory("ZZMediaUpload-", Thread.NORM_PRIORITY))
        }
    }
}
