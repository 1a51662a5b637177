/*
 * Keeps a size-capped, insertion-ordered list: add appends and, once the cap is reached, first
 * drops the oldest element, while filter returns a new list of the matching items. Each method
 * first hands its arguments to PatchProxy.proxy with changeQuickRedirect and, when that result
 * isSupported, returns its value instead of running the body below. Nothing here takes a lock;
 * SynchronizedPool adds that around these calls.
 */
package app.prerender.queue

import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedList

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal open class BoundedPool<T>(initMaxPoolSize: Int) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val lazyItems: Lazy<LinkedList<T>?> = lazy { LinkedList<T>() }

    val items: LinkedList<T>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12422, arrayOf<Class<*>>(), LinkedList::class.java)
            if (result.isSupported) {
                return result.result as LinkedList<T>
            }
            return lazyItems.value as LinkedList<T>
        }
    @JvmField
    var maxSize = initMaxPoolSize

    init {
        // A zero or negative size throws IllegalArgumentException, but maxSize can later be
        // reassigned without this check.
        require(initMaxPoolSize > 0) { "The max pool size must be > 0" }
    }

    open fun add(item: T): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 12423, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // At most one element is evicted per call, so with maxSize 2 and [a, b], adding c leaves
        // [b, c].
        if (items.size >= maxSize) {
            items.removeFirst()
        }
        return items.add(item)
    }

    open fun filter(condition: (T) -> Boolean): List<T> {
        val result = PatchProxy.proxy(arrayOf<Any?>(condition), this, changeQuickRedirect, false, 12424, arrayOf(Function1::class.java), List::class.java)
        if (result.isSupported) {
            return result.result as List<T>
        }
        return items.filter {
            condition.invoke(it)
        }
    }
}
