/*
 * Serializes access to BoundedPool's list by running each operation under one shared lock object:
 * add and filter call the base class inside the lock, while drain, remove and size work on items
 * directly under it. JVM monitors are reentrant, so a subclass that already holds the lock can
 * call these methods again without deadlock, as TemplatePool does. Like the base class, each
 * method defers first to PatchProxy.proxy.
 */
package app.prerender.queue

import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal open class SynchronizedPool<T>(initMaxPoolSize: Int) :
    BoundedPool<T>(initMaxPoolSize) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Public so that subclasses can hold it across several calls and make a check-then-act
     * sequence atomic.
     */
    @JvmField
    val lock: Any = Any()

    override fun filter(condition: (T) -> Boolean): List<T> {
        val result = PatchProxy.proxy(arrayOf<Any?>(condition), this, changeQuickRedirect, false, 12432, arrayOf(Function1::class.java), List::class.java)
        if (result.isSupported) {
            return result.result as List<T>
        }
        return synchronized(lock) {
            super.filter(condition)
        }
    }

    override fun add(item: T): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 12431, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return synchronized(lock) {
            super.add(item)
        }
    }

    fun drain(): List<T> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12435, arrayOf<Class<*>>(), List::class.java)
        if (result.isSupported) {
            return result.result as List<T>
        }
        return synchronized(lock) {
            // The list is copied before it is cleared, so the caller gets every item present at
            // that moment and the pool ends empty; an empty pool yields an empty list.
            items.toList().apply {
                items.clear()
            }
        }
    }

    fun remove(instance: T): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(instance), this, changeQuickRedirect, false, 12434, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return synchronized(lock) {
            items.remove(instance)
        }
    }

    fun size(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12433, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        return synchronized(lock) {
            items.size
        }
    }
}
