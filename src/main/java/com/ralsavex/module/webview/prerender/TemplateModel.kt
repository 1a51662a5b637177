/*
 * Describes one prerender template by its URL, optional required query values and labels, and
 * decides whether a page URL falls under it. match compares host, normalized path and fragment,
 * then checks each non-blank template query key against the target. templateOriginalUrl and
 * templateRenderUrl are built on first read and cached in two private fields. The render URL is
 * derived from the original URL, so reading it fills both caches. Each method first asks
 * PatchProxy, and a supported result replaces the body.
 */
package com.ralsavex.module.webview.prerender

import android.net.Uri
import androidx.annotation.Keep
import app.network.base.util.UrlParamUtils
import app.prerender.queue.WebContainerUtils.normalizeFragment
import app.prerender.queue.WebContainerUtils.normalizePath
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
class TemplateModel(
    val url: String? = null,
    val mode: String? = null,
    val urlQuery: Map<String, String>? = null,
    val describe: String? = null,
    val name: String? = null
) {

    /**
     * Cache for templateOriginalUrl. It stays null until the first read and is never cleared,
     * which holds because url and urlQuery are vals.
     */
    private var originalUrl: String? = null

    /**
     * Cache for templateRenderUrl, filled on first read like originalUrl.
     */
    private var renderUrl: String? = null

    fun isValid(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12438, arrayOf(), Boolean::class.java)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        // False for a null url as well as for an empty or whitespace-only one.
        return url?.isNotBlank() == true
    }
    

    fun match(targetUrl: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf(targetUrl), this, changeQuickRedirect, false, 12439, arrayOf(String::class.java), Boolean::class.java)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        // Either side missing means no match, even when both are null.
        if (targetUrl == null || url == null) return false
        val templateUri = Uri.parse(url)
        val targetUri = Uri.parse(targetUrl)

        // 1. 匹配域名
        if (templateUri.host != targetUri.host) return false

        // 2. 匹配路径
        if (templateUri.normalizePath() != targetUri.normalizePath()) return false

        // 3. 匹配片段
        if (templateUri.normalizeFragment() != targetUri.normalizeFragment()) return false

        // 4. 匹配查询参数
        // 目标URL的查询参数，必须包含模板URL中定义的所有参数及其值。
        // 如果urlQuery不存在，则不进行查询参数匹配。
        if (!urlQuery.isNullOrEmpty()) {
            val targetQueryParams = UrlParamUtils.getQueryParams(targetUri)
            // Example: with urlQuery {tab=a}, a target of ?tab=a&x=1 matches because extra
            // parameters are ignored. A target with tab=b or no tab fails. A template value of ""
            // matches an absent key.
            for ((key, value) in urlQuery) {
                // 空白的key跳过
                if (key.isBlank()) continue
                // 检查目标URL中该参数的值是否相等（缺失视为空串）
                if (value != (targetQueryParams[key] ?: "")) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 获取模版原始地址
     * 如包含查询参数则合并到 URL 中
     */
    val templateOriginalUrl: String get() {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12440, arrayOf(), String::class.java)
        if (result.isSupported) {
            return (result.result as String)
        }
        // Computed once; later reads return the cached string.
        return originalUrl ?: generateOriginalUrl().also {
            originalUrl = it
        }
    }

    /**
     * 获取模版渲染地址
     * 通过 [templateOriginalUrl] 增加 isPreRender 和 isGoBack 参数
     */
    val templateRenderUrl: String get() {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12441, arrayOf(), String::class.java)
        if (result.isSupported) {
            return (result.result as String)
        }
        return renderUrl ?: generateRenderUrl().also {
            renderUrl = it
        }
    }

    private fun generateOriginalUrl(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12442, arrayOf(), String::class.java)
        if (result.isSupported) {
            return (result.result as String)
        }
        // A null query leaves url unchanged, but an empty map still goes through appendQuery.
        if (urlQuery == null) return url ?: ""
        return UrlParamUtils.appendQuery(url ?: "", urlQuery)
    }

    private fun generateRenderUrl(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12443, arrayOf(), String::class.java)
        if (result.isSupported) {
            return (result.result as String)
        }
        // Reads templateOriginalUrl, so the original cache is filled first, and the two flags are
        // appended after any template query.
        return UrlParamUtils.appendQuery(
            templateOriginalUrl,
            mutableMapOf("isPreRender" to "1", "isGoBack" to "1")
        )
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12444, arrayOf(), String::class.java)
        if (result.isSupported) {
            return (result.result as String)
        }
        // The cached URLs are left out.
        return "{url=$url, mode=$mode, urlQuery=$urlQuery, describe=$describe, name=$name}"
    }

    companion object ModelComparer {

        const val TYPE_PERMANENT = 1
        const val TYPE_TEMPORARY = 2

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun isSame(model1: TemplateModel?, model2: TemplateModel?): Boolean {
            val result = PatchProxy.proxy(arrayOf(model1, model2), this, changeQuickRedirect, false, 12445, arrayOf(TemplateModel::class.java, TemplateModel::class.java), Boolean::class.java)
            if (result.isSupported) {
                return (result.result as Boolean)
            }
            // Identity check, which also makes two nulls the same.
            if (model1 === model2) return true
            // A null model yields a null url here, so a null model matches a model whose url is
            // null and whose query is null or empty.
            if (model1?.url != model2?.url) return false
            val query1 = model1?.urlQuery
            val query2 = model2?.urlQuery
            // Null and empty maps count as equal.
            if (query1.isNullOrEmpty() && query2.isNullOrEmpty()) return true
            if (query1.isNullOrEmpty() || query2.isNullOrEmpty()) {
                return false
            }
            // Equal sizes, plus every query1 entry found with the same value in query2, means the
            // maps are equal. A key absent from query2 reads as null and fails.
            if (query1.size != query2.size) return false
            for ((key, value) in query1) {
                if (query2[key] != value) return false
            }
            return true
        }
    }
}
