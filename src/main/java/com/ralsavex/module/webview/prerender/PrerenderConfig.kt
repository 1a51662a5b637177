/*
 * Holds prerender settings and turns raw, possibly missing fields into usable values with
 * defaults. Callers ask it whether prerendering is on, whether the current device is excluded
 * through DeviceConstraints, and how large the template pool should be, which is chosen from
 * MemTplCountRestrict steps against the VM heap limit. ConfigHelper lazily indexes the temporary
 * scene list by type.
 */
package com.ralsavex.module.webview.prerender

import android.content.Context

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class PrerenderConfig(
    private val isOpenPreRender: String? = null,
    private val platform: String? = null,
    /**
     * 渲染超时时间
     */
    private val renderMaxTimeout: Long? = null,
    /**
     * 渲染缓存队列中页面数
     */
    private val renderedListMaxCount: Int? = null,
    /**
     * 渲染队列中页面数（并发）
     */
    private val willRenderListMaxCount: Int? = null,
    /**
     * 预渲染列表单URL失败上限
     */
    private val singleUrlFailMaxCount: Int? = null,
    /**
     * 预渲染列表URL Type失败上限
     */
    private val urlTypeFailMaxCount: Int? = null,
    /**
     * 预渲染列表
     */
    val preRenderList: List<TemplateModel>? = null,
    /**
     * 临时预渲染列表
     */
    val tempPreRenderList: List<PrerenderScene>? = null,
    /**
     * 延迟预渲染时间
     */
    val delayRenderSeconds: Long? = null,
    /**
     * 模板池大小更具可用内存而定
     * 这个只是以最大内存为判断标准
     */
    val memTplCountRestrict: List<MemTplCountRestrict>? = null,
    /**
     * 禁用的设备
     */
    val disableDevices: List<DeviceConstraints>? = null
) {
    fun getIsOpenPreRender(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12309, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only the exact string "1" turns prerendering on; null, "true" or "01" all give false.
        return this.isOpenPreRender == "1"
    }

    /**
     * 最大解析超时时间
     */
    fun getRenderMaxTimeoutMillis(): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12310, arrayOf<Class<*>>(), Long::class.java)
        if (result.isSupported) {
            return result.result as Long
        }
        // renderMaxTimeout is taken as seconds: null gives the 10 s default of 10000 ms, and 15
        // gives 15000.
        return (renderMaxTimeout ?: 10L) * 1000
    }

    /**
     * 解析前并发数
     */
    fun getRenderParallelism(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12311, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Null, zero or negative values fall back to 2, so 0 yields 2 while 4 is kept.
        return willRenderListMaxCount?.takeIf { it > 0 } ?: 2
    }

    fun getSingleUrlFailMaxCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12312, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Only null falls back to 3; a configured 0 or negative value is returned as is.
        return singleUrlFailMaxCount ?: 3
    }

    fun getUrlTypeFailMaxCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12313, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return urlTypeFailMaxCount ?: 3
    }

    internal fun isDisableDevice(context: Context): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 12314, arrayOf<Class<*>>(Context::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Entries failing isValid are dropped first, so an all-empty constraint cannot disable
        // every device; a null list or no match gives false.
        return disableDevices?.filterNotNull()?.filter { it.isValid() }?.any { it.isMatch(context) } ?: false
    }

    /**
     * 最大模板池大小
     */
    internal fun maxTemplatePoolSize(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12315, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // The empty test runs on the raw list, so a list holding only invalid steps skips this
        // fallback and ends with 0 below.
        if (memTplCountRestrict.isNullOrEmpty()) {
            return renderedListMaxCount ?: 5
        }
        // Heap limit in megabytes, the unit that maxMemory is compared in.
        val mem = Runtime.getRuntime().maxMemory() / (1024 * 1024)
        //选择最合适的模板池
        return memTplCountRestrict.filterNotNull()
            .filter { it.isValid() }
            .sortedWith(MemTplCountComparator())
            .let {
                // Steps are sorted ascending by maxMemory, so the last threshold not above mem
                // wins. With steps (256,3), (512,5) and (1024,8) and a 600 MB heap, the result is
                // 5; below 256 it stays 0. The !! cannot throw here because isValid removed
                // entries with null fields.
                var tplCount = 0
                it.forEach { restrict ->
                    if (mem >= restrict.maxMemory!!) {
                        tplCount = restrict.tplCount!!
                    }
                }
                tplCount
            }
    }

    /**
     * Orders steps by maxMemory ascending; compareValues puts nulls first, though none reach it
     * from maxTemplatePoolSize.
     */
    class MemTplCountComparator : Comparator<MemTplCountRestrict> {
        override fun compare(o: MemTplCountRestrict, o1: MemTplCountRestrict): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(o, o1), this, changeQuickRedirect, false, 12320, arrayOf<Class<*>>(Any::class.java, Any::class.java), Int::class.java)
            if (result.isSupported) {
                return result.result as Int
            }
            return compareValues(o.maxMemory, o1.maxMemory)
        }

        companion object {
            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Built during construction with a reference to this config; its map is only read later, on
     * first access.
     */
    val configHelper = ConfigHelper(this)

    class ConfigHelper internal constructor(private val config: PrerenderConfig) {
        // Groups tempPreRenderList by scene type, keeping list order within each group; scenes
        // with a null type go under the key "". The map is built once on first access by the
        // default synchronized lazy and then returned as the same mutable map; a null list gives
        // an empty map.
        @Suppress("UNCHECKED_CAST")
        val scenesByType: HashMap<String, MutableList<PrerenderScene>> by lazy {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12318, arrayOf<Class<*>>(), HashMap::class.java)
            if (result.isSupported) {
                return@lazy result.result as HashMap<String, MutableList<PrerenderScene>>
            }
            HashMap<String, MutableList<PrerenderScene>>().apply {
                config.tempPreRenderList?.forEach {
                    (this[it.type ?: ""] ?: mutableListOf<PrerenderScene>().also { values ->
                        this[it.type ?: ""] = values
                    }).add(it)
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
