/*
 * Keeps a bounded, insertion-ordered map of records shared across the process and reports its
 * current size; a supported patch proxy result can override that count.
 */
package app.device.info

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 采集内存短期记录池
 * 超出上限时自动淘汰最早的记录，防止内存溢出
 */
class RecordCache private constructor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val instance: RecordCache = RecordCache()

        private const val MAX_CACHE_SIZE: Int = 5000

        // LinkedHashMap 按插入顺序排序，超出上限时移除最早插入的条目
        val records: LinkedHashMap<String, Any?> = object : LinkedHashMap<String, Any?>(16, 0.75f, false) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Any?>): Boolean {
                // This check runs after each put. Inserting a 5001st distinct key makes the size
                // 5001, so the eldest entry is dropped and the size returns to 5000. Because
                // access order is false, re-putting an existing key does not move it.
                return size > MAX_CACHE_SIZE
            }
        }
    }

    fun getCacheSize(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, RecordCache.changeQuickRedirect, false, 8963, arrayOfNulls<Class<*>>(0) as Array<out Class<*>>, Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return (proxyResult.result as Int)
        }
        return records.size
    }
}
