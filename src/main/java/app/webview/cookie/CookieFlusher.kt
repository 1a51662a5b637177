/*
 * Writes cookies into the WebView cookie store for a page and flushes them to disk. syncCookies
 * checks the URL against the whitelist cookie list. For an allowed URL it fills location and token
 * params and hands the cookie delegate's requests to flushCookies; otherwise it blanks every param
 * and lets the delegate clear cookies. flushCookies picks a full or incremental write from the
 * time since the domain's last full write. flushCookiesFallback then sets each cookie line,
 * records the full-write time, flushes, and optionally reports analytics.
 */
package app.webview.cookie

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import app.log.Logger
import app.webview.AppConfig
import app.webview.cookie.model.CookieRequest
import app.webview.feconf.CookieFeatureConfig
import app.webview.util.AndroidVersions
import app.webview.util.Analytics
import app.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Only one instance exists, created by SingletonHolder and reached through instance.
 */
class CookieFlusher private constructor() {
    fun flushCookies(
        context: Context,
        cookies: String?,
        url: String,
        uri: Uri?,
        requests: List<CookieRequest>,
        extraParams: Map<String, String>,
        hasLocation: Boolean
    ) {
        val startTime = System.currentTimeMillis()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        val whiteListManager = WhiteListManager.instance
        // The domain is null when uri or its host is null, and it is the key for the per-domain
        // full-write time cache.
        val domain = uri?.host?.let { whiteListManager.findMatchingDomain(it) }
        val isFullWrite: Boolean
        try {
            val minWriteInterval = FullWriteCookieTimeCache.getFullWriteCookieMinInterval()
            val fullWriteCookieTime =
                FullWriteCookieTimeCache.getLastFullWriteCookieTime(domain)
            // Example: with a minimum interval of 600000 ms and the last full write 700000 ms ago,
            // 700000 > 600000 gives a full write, where every cookie is rewritten instead of only
            // the changed ones.
            isFullWrite = System.currentTimeMillis() - fullWriteCookieTime > minWriteInterval
        } catch (t: Throwable) {
            Analytics.track("WebContainer",
                "need_full_write_cookie_err",
                "msg",
                t.message ?: "unknown"
            )
            // If reading the cache throws, a full write is forced so that no cookie is skipped
            // against stale state.
            flushCookiesFallback(
                context,
                cookies,
                url,
                uri,
                requests,
                extraParams,
                hasLocation,
                startTime,
                cookieManager,
                domain,
                true
            )
            return
        }
        flushCookiesFallback(
            context,
            cookies,
            url,
            uri,
            requests,
            extraParams,
            hasLocation,
            startTime,
            cookieManager,
            domain,
            isFullWrite
        )
    }

    private fun flushCookiesFallback(
        context: Context,
        cookies: String?,
        url: String,
        uri: Uri?,
        requests: List<CookieRequest>,
        extraParams: Map<String, String>,
        hasLocation: Boolean,
        startTime: Long,
        cookieManager: CookieManager,
        domain: String?,
        isFullWrite: Boolean
    ) {
        // The current cookie string is parsed only for incremental writes; in full mode it stays
        // null, so the logged old value becomes empty.
        val oldCookies = if (!isFullWrite) parseCookieString(cookies) else null
        var flush = false
        var newCookiesTmp: Map<String, String>? = null
        for (request in requests) {
            // A request's own cookies override extraParams with the same key.
            var newCookies: Map<String, String> = extraParams.mergeAll(request.cookies)
            if (!isFullWrite) {
                newCookies = newCookies.filterCookie(oldCookies)
            }
            if (newCookies.isEmpty()) {
                // When this request has nothing new, the previous request's set is kept so the log
                // below still shows the last written keys.
                newCookies = newCookiesTmp ?: newCookies
            } else {
                val params = request.attributes
                // The request attributes are joined once and appended to every cookie line of this
                // request.
                val sb = joinCookieParams(params)
                newCookies.forEach { (t, u) ->
                    var cookieLine: String? = "$t=$u$sb"
                    if ("Safe-PPU" == t) {
                        cookieLine += ";SameSite=strict"
                    } else if (hasLocation && ("lat" == t || "lon" == t)) {
                        // For lat and lon, only when hasLocation is true, Max-Age is forced to 0
                        // and SameSite is not added. Example: {Path=/, Max-Age=3600} and lat=1.5
                        // give "lat=1.5;Path=/;Max-Age=0", which expires the cookie.
                        cookieLine = "$t=$u${joinCookieParams(request.attributes, MaxAgeFilter)}"
                    }
                    cookieManager.setCookie(request.url, cookieLine)
                    if (AppConfig.isDebug) {
                        Logger.log("WV-Cookie flushCookieIfNeed setCookie url=${request.url} value=$cookieLine")
                    }
                }
                // flush becomes true once any request has at least one cookie to write.
                flush = true
            }
            newCookiesTmp = newCookies
        }
        if (flush) {
            if (isFullWrite && domain != null) {
                try {
                    // The lock serialises updates of the shared time map, and the map is then
                    // saved on an IO coroutine that is not awaited.
                    synchronized(FullWriteCookieTimeCache.lock) {
                        FullWriteCookieTimeCache.getFullWriteTimeCaches()[domain] = System.currentTimeMillis()
                    }
                    val dispatcher = Dispatchers.IO
                    CoroutineScope(dispatcher).launch(dispatcher) {
                        saveFullWriteTimeAction()
                    }
                } catch (t: Throwable) {
                    Analytics.track("WebContainer",
                        "update_full_write_cookie_time_err",
                        "msg",
                        t.message ?: "unknown"
                    )
                }
            }
            // The flush runs only after every setCookie call, so all lines reach storage together.
            flush(context, cookieManager, url, isFullWrite)
            try {
                // The report is built only in debug builds or when the remote flag equals "1".
                if (AppConfig.isDebug || CookieFeatureConfig.feConfig?.flushCookieLogEnable == "1") {
                    val params = mutableMapOf(
                        "min_interval_millis" to FullWriteCookieTimeCache.getFullWriteCookieMinInterval()
                            .toString(),
                        "is_full_write" to if (isFullWrite) "1" else "0",
                        "set_cookie_count" to "${(newCookiesTmp?.size ?: 0) * requests.size}",
                        "set_cookie_keys" to if (isFullWrite || newCookiesTmp == null || newCookiesTmp.keys.isEmpty()) {
                            ""
                        } else {
                            // Keys are listed only for incremental writes; a full write reports an
                            // empty string.
                            newCookiesTmp.keys.joinToString(",")
                        },
                        "domain_count" to "${requests.size}",
                        "cost_time" to "${System.currentTimeMillis() - startTime}",
                        "url" to url.split("?").getOrNull(0).orEmpty()
                    )
                    newCookiesTmp?.let {
                        // Old and new values are reported only when exactly one cookie key was
                        // written.
                        if (it.keys.size == 1) {
                            val k = it.keys.firstOrNull()
                            if (!k.isNullOrEmpty()) {
                                val oldV = oldCookies?.get(k).orEmpty()
                                params["set_cookie_old_value"] = oldV
                                params["set_cookie_new_value"] = it[k].orEmpty()
                            }
                        }
                    }
                    AppConfig.track("WebContainer", "flush_cookie", params)
                }
            } catch (t: Throwable) {
                // ignore
            }
        }
        if (AppConfig.isDebug) {
            Logger.log("WV-Cookie flushCookieIfNeed flush=$flush fullWrite=$isFullWrite cost=${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * Replaces the value of the Max-Age attribute with "0" and passes every other attribute
     * through unchanged.
     */
    private object MaxAgeFilter : Function2<String, String, String> {
        override fun invoke(k: String, v: String): String =
            if ("Max-Age" == k) "0" else v
    }

    /**
     * Keeps only entries whose value differs from the current cookie. An empty or null old map
     * returns the input unchanged. For ordinary keys a missing old cookie counts as "", so a new
     * empty value is skipped. PPU and Safe-PPU values are first re-parsed as "k=v", so "abc;x" is
     * compared as "abc".
     */
    private fun Map<String, String>.filterCookie(oldCookies: Map<String, String>?): Map<String, String> {
        val originCookie = this
        if (oldCookies.isNullOrEmpty()) {
            return originCookie
        } else {
            val newHashMap = LinkedHashMap<String, String>()
            for ((k, v) in originCookie) {
                val oldV = if (k == "Safe-PPU" || k == "PPU") {
                    oldCookies[k] == parseCookieString("$k=$v")?.get(k)
                } else {
                    oldCookies[k].orEmpty() == v.orEmpty()
                }
                if (!oldV) {
                    newHashMap[k] = v
                }
            }
            return newHashMap
        }
    }

    /**
     * Copies the receiver and overlays all, turning null values into "". On duplicate keys the
     * value from all wins.
     */
    private fun Map<String, String>.mergeAll(all: Map<String, String?>): Map<String, String> {
        val merged = HashMap(this)
        val values = LinkedHashMap<String, String>(all.size)
        all.forEach { (k, v) ->
            values[k] = v.orEmpty()
        }
        merged.putAll(values)
        return merged
    }

    /**
     * Builds the attribute suffix for a cookie line. For example, {Path=/, Max-Age=60} gives
     * ";Path=/;Max-Age=60". The optional mapper can rewrite each value, and an empty map gives "".
     */
    fun joinCookieParams(params: Map<String, String>, actionMapValue: Function2<String, String, String>? = null): String {
        if (params.isEmpty()) {
            return ""
        }
        return StringBuffer().apply {
            append(";")
            params.forEach { (k, _v) ->
                val v = actionMapValue?.invoke(k, _v) ?: _v
                append(k)
                append("=")
                append(v)
                append(";")
            }
            // Drops the trailing ";" added after the last pair.
            setLength(length - 1)
        }.toString()
    }

    /**
     * Flushes synchronously for full writes or when the async flag is not "1". Otherwise it
     * flushes on an IO coroutine only for WebView major versions 51 to 79.
     */
    private fun flush(
        context: Context,
        cookieManager: CookieManager,
        url: String,
        isFullWrite: Boolean
    ) {
        when {
            isFullWrite -> {
                cookieManager.flush()
            }
            CookieFeatureConfig.feConfig?.asyncFlushCookieEnable != "1" -> {
                cookieManager.flush()
            }
            else -> {
                // A null version falls through to a synchronous flush.
                val sdkInt = AndroidVersions.getWebViewMajorVersion(context)
                // Only this version range flushes off the calling thread
                if (sdkInt != null && sdkInt >= 51 && sdkInt <= 79) {
                    val dispatcher = Dispatchers.IO
                    CoroutineScope(dispatcher).launch(dispatcher) {
                        cookieManager.flush()
                    }
                } else {
                    cookieManager.flush()
                }
            }
        }
    }

    /**
     * Splits a Cookie header into a map. For example, "a=1; b=x=y; c" gives {a=1, b=x=y}. Pieces
     * with no "=" or a leading "=" are dropped, a repeated key keeps its last value, and null
     * input returns null.
     */
    fun parseCookieString(cookies: String?): Map<String, String>? {
        return cookies?.split(";")?.mapNotNull {
            val kv = it.trim()
            val k: String
            val v: String
            kv.indexOf("=").let { index ->
                if (index > 0) {
                    k = kv.substring(0, index)
                    v = kv.substring(index + 1)
                } else {
                    return@mapNotNull null
                }
            }
            k to v
        }?.toMap()
    }

    fun syncCookies(context: Context, url: String, uri: Uri) {
        val oldCookie: String? = CookieManager.getInstance().getCookie(url)
        val delegates = AppConfig.delegateSet
        val isLogin = delegates?.ppuDelegate?.getTokenValue() != null
        val whiteListManager = WhiteListManager.instance
        val validateResult = if (url == null) {
            Logger.log("isSyncCookie false, url is empty")
            ValidateResult.invalid()
        } else {
            // runBlocking holds the calling thread until whitelist validation finishes, and the
            // result is reported before use.
            runBlocking { whiteListManager.cookieList.validate(url) }.also {
                whiteListManager.reportUrlAuth("syncCookie", url, uri, it.isValid)
            }
        }
        val isSyncCookie = validateResult.isValid
        if (isSyncCookie) {
            // This map is changed in place, so values written here stay there for later calls.
            val cookieParams = CookieReportInfo.params
            val ppu = delegates?.ppuDelegate?.getTokenValue()
            // Location is sent only when there is no token. When logged in, lat and lon are blank
            // and isLogin becomes hasLocation, so those lines are written with Max-Age=0.
            if (!isLogin) {
                val location = delegates?.locationDelegate?.getLocation()
                // Index 0 is used as latitude and index 1 as longitude.
                cookieParams["lat"] = location?.let { it[0].toString() } ?: ""
                cookieParams["lon"] = location?.let { it[1].toString() } ?: ""
            } else {
                cookieParams["lat"] = ""
                cookieParams["lon"] = ""
            }
            if (ppu != null) {
                cookieParams["PPU"] = ppu
            }
            // A copy is passed, so the delegate and the flush see a snapshot instead of the shared
            // map.
            val params = HashMap(cookieParams)
            flushCookies(
                context,
                oldCookie,
                url,
                uri,
                delegates?.getCookieDelegate()?.injectCookies(url, params)?.requests ?: emptyList(),
                params,
                isLogin
            )
        } else {
            val params = LinkedHashMap<String, String>()
            // For a URL that fails validation, every known param key is sent with an empty value.
            CookieReportInfo.params.keys.forEach { params[it] = "" }
            // With no delegate or no result, nothing is written.
            val v = delegates?.getCookieDelegate()?.clearCookies(url, oldCookie, params) ?: return
            val requests = v.requests
            // Cookies are written only when the delegate did not handle the clearing itself and
            // returned requests.
            if (v.handled.not() && requests.isNullOrEmpty().not()) {
                flushCookies(context, oldCookie, url, uri, requests, params, isLogin)
            }
        }
    }

    companion object {
        private val END = SingletonHolder.holder

        val instance: CookieFlusher
            get() = END
    }

    private object SingletonHolder {
        val holder = CookieFlusher()
    }
}
