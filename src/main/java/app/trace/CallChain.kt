/*
 * Keeps an optional original page list plus a queue whose first element is the last recorded page.
 */
package app.trace

import java.util.LinkedList

/**
 * 页面调用链
 */
class CallChain(val originalChain: List<PageItem>?) {
    val queue = LinkedList<PageDetail>()

    /**
     * 已记录的最后访问的页面
     */
    val lastQueued: PageDetail?
        get() = queue.firstOrNull()
}
