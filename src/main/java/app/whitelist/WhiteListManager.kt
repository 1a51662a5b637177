/*
 * Keeps four WhiteListValidator instances for page domain and path, host access, cookie domains
 * and query-parameter appending, and answers URL checks against them while reporting each result
 * through TrackUtil. Construction seeds their lists from the cached cloud JSON or from
 * AppConfig.webConfig. loadWhiteList later replaces those lists from the network and writes the
 * new cache. The companion lock guards the shared loaded, loading and lastFailedTime state, so
 * concurrent refreshes run one at a time. applyConfig must install providers before
 * setCanPassWhenCloudVerifyError and setBanCookies run, because both act only on specific provider
 * types.
 */
package app.whitelist

import android.net.Uri
import android.os.SystemClock
import app.log.Logger
import app.webview.util.ParamSerializer
import app.webview.AppConfig
import host.http.ResultCallback
import app.webview.util.HookPreferences
import app.webview.util.TrackUtil
import app.webview.whitelist.CookieWhiteList
import app.webview.whitelist.HostPathValidator
import app.webview.whitelist.HostSuffixValidator
import app.webview.whitelist.RemoteUrlValidator
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WebDomainWhiteVo
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import com.ralsavex.module.webview.container.network.NetworkResponse

class WhiteListManager {
    /**
     * Used by verifyLoadedUrl; whether its provider is a RemoteUrlValidator is also passed to the
     * cloud request.
     */
    val domainPaths = WhiteListValidator()
    /**
     * Checked by checkAccess.
     */
    val hostList = WhiteListValidator()

    /**
     * Null until the first outcome and read with ?: false, so null counts as not loaded; it
     * becomes true after a cloud success or an empty base URL and false after a failed response.
     */
    private var loaded: Boolean? = null
    /**
     * True only while a cloud request is in flight; other loadWhiteList callers wait on lock until
     * a callback clears it.
     */
    private var loading = false
    /**
     * An elapsedRealtime timestamp of the last failed response; 0 means there has been no failure,
     * which disables the throttle.
     */
    private var lastFailedTime: Long = 0L
    /**
     * One hour in milliseconds, e.g. failure at 10,000,000 and retry at 12,000,000 gives 2,000,000
     * < 3,600,000, so the retry is throttled.
     */
    private val updateIntervalMillis = 3600000L
    /**
     * Its whiteListSet feeds findMatchingDomain; banned cookies live separately on its
     * CookieWhiteList provider.
     */
    val cookieList = WhiteListValidator()
    /**
     * Read by checkUrl.
     */
    val appendParamsList = WhiteListValidator()

    /**
     * 实现：优先读取本地缓存的云端白名单（JSON）；没有缓存时使用 AppConfig.webConfig 中的兜底配置，写入各 validator
     */
    init {
        // Default list with dotted and bare forms of each domain, kept unless the cache or config
        // supplies a non-null list.
        appendParamsList.whiteList = arrayListOf(
            ".market.example", "market.example",
            ".phones.example", "phones.example",
            ".goods.example", "goods.example",
            ".tools.example", "tools.example",
        )
        // Whether this is non-null picks the source for every list at once; sources are never
        // mixed field by field.
        var webWhiteList: WebDomainWhiteVo? = null
        // 实现：先读取 key_whitelist 缓存字段并反序列化为 WebDomainWhiteVo；若本地无缓存，则整体改用 AppConfig.webConfig 上的字段（如 urlDomainWhitePaths、cookies、hosts 等）。
        val webConfig = AppConfig.webConfig
        // Written by a successful loadWhiteList, so the last cloud result wins over the built-in
        // config on the next construction.
        val json = HookPreferences.getString("key_whitelist", null)
        if (json != null) {
            webWhiteList = ParamSerializer.fromJson(json, WebDomainWhiteVo::class.java)
        }
        // With a cached object whose field is null, the list becomes null rather than falling back
        // to webConfig.
        domainPaths.whiteList = if (webWhiteList != null) webWhiteList.urlDomainWhitePaths else webConfig?.urlDomainWhitePaths
        cookieList.whiteList = if (webWhiteList != null) webWhiteList.cookies else webConfig?.cookies
        hostList.whiteList = if (webWhiteList != null) webWhiteList.hosts else webConfig?.hosts
        val urlAppendQueryParamsWhiteList: List<String>? =
            if (webWhiteList != null) webWhiteList.urlAppendQueryParamsWhiteList else webConfig?.urlAppendQueryParamsWhiteList
        if (urlAppendQueryParamsWhiteList != null) {
            appendParamsList.whiteList = urlAppendQueryParamsWhiteList
        }
        // Runs after the lists are set so the two setters below find installed providers; they
        // check provider types and do nothing otherwise.
        applyConfig(webConfig)
        if (webWhiteList != null) {
            // Only the cached object carries this flag here, so without a cache the provider keeps
            // its own value.
            setCanPassWhenCloudVerifyError(webWhiteList.canPassWhenCloudVerifyError())
        }
        setBanCookies(if (webWhiteList != null) webWhiteList.banCookies else webConfig?.banCookies)
    }

    /**
     * A null url produces a null Uri, so the report's schemeHost is "://".
     */
    suspend fun checkAccess(url: String?): ValidateResult {
        val validateResult = this.hostList.validate(url)
        reportUrlAuth("accessApi", url, url?.let { Uri.parse(it) }, validateResult.isValid)
        return validateResult
    }

    /**
     * 返回 url 的主机名与之匹配的 Cookie 白名单域名，没有匹配时返回 null
     */
    fun findMatchingDomain(url: String?): String? {
        // Takes a snapshot of the set; with no cookie whitelist there is nothing to match.
        val whiteList = cookieList.whiteListSet?.toList() ?: return null
        if (url != null) {
            val host = hostOf(url)
            // Returns the first match in the set's iteration order when several domains fit.
            for (domain in whiteList) {
                if (hostMatches(host, domain)) {
                    return domain
                }
            }
        }
        return null
    }

    /**
     * Falls back when Uri finds no host, e.g. "shop.example/a?x" has no scheme and yields
     * "shop.example".
     */
    private fun hostOf(url: String): String {
        return Uri.parse(url).host
            ?: url.substringBefore('/').substringBefore('?').substringBefore('#')
    }

    /**
     * Case-insensitive: ".market.example" matches "a.market.example" but not "market.example";
     * "market.example" matches both but not "xmarket.example".
     */
    private fun hostMatches(host: String, domain: String): Boolean {
        if (domain.isEmpty()) return false
        return if (domain.startsWith(".")) {
            host.endsWith(domain, ignoreCase = true)
        } else {
            host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
        }
    }

    /**
     * 从云端拉取白名单，结果通过 callback 回调
     */
    fun loadWhiteList(callback: WhiteListCallback) {
        // 实现：使用 lock 对象作为等待锁；若已有刷新在进行中，则本次调用阻塞，等待前一次刷新结束后再继续。
        synchronized(lock) {
            // wait() releases the lock, so a callback can enter synchronized(lock) and call
            // notifyAll. The waiter waits until no refresh is in progress and then falls through to the checks below.
            // After a successful refresh it gets onSuccess without a new request. After a failed
            // one it hits the throttle check.
            while (loading) {
                // After an interrupt the loop re-checks loading and waits again if the refresh is
                // still running.
                try {
                    (lock as java.lang.Object).wait()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            // Set by an earlier successful refresh, so no new request is made.
            if (loaded ?: false) {
                callback.onSuccess()
                return
            }
            // 实现：通过 AppConfig.getBaseUrl() 判断当前 baseUrl 是否为空字符串；若为空则记录日志、视为已加载并立即 onSuccess 回调退出。
            if (AppConfig.baseUrl.isEmpty()) {
                Logger.d("base url is empty, no need to load WebWhiteList")
                loaded = true
                callback.onSuccess()
                return
            }
            // 实现：使用 lastFailedTime 记录上一次失败时间（elapsedRealtime），当当前时间与该时间的差值小于 updateIntervalMillis 时视为“刷新过于频繁”；命中时直接回调 onFrequently，不进行本次网络请求。
            if (lastFailedTime != 0L && android.os.SystemClock.elapsedRealtime() - lastFailedTime < updateIntervalMillis) {
                callback.onFrequently()
                Logger.d("get hosts on frequently")
                return
            }
            // Every callback branch clears this and calls notifyAll; a request that never calls
            // back would leave waiters blocked.
            loading = true
            TrackUtil.track("webWhiteAuth", "webHostsUpdateStartV2")
            // 实现：domainPaths 的校验器是否为 RemoteUrlValidator 作为请求参数传入
            WebHostManager.requestWhiteList(
                domainPaths.provider is RemoteUrlValidator,
                object :
                    // 实现：respCode 为 0 且有数据时更新并缓存白名单，否则记录失败时间；结束后唤醒等待的线程。
                    ResultCallback<NetworkResponse<WebDomainWhiteVo>?>() {
                        override fun onSuccess(networkResponse: NetworkResponse<WebDomainWhiteVo>?) {
                            // A response with code 0 but no respData is treated as a failure below
                            // and starts the throttle.
                            if (networkResponse?.respCode == 0) {
                                synchronized(lock) {
                                    val webDomainWhiteVo = networkResponse.respData
                                    if (webDomainWhiteVo != null) {
                                        loaded = true
                                        // The cache is written before the validators are updated,
                                        // so the next construction sees this result.
                                        HookPreferences.putString("key_whitelist", ParamSerializer.toJson(webDomainWhiteVo))
                                        this@WhiteListManager.domainPaths.whiteList =
                                            webDomainWhiteVo.urlDomainWhitePaths
                                        this@WhiteListManager.cookieList.whiteList =
                                            webDomainWhiteVo.cookies
                                        this@WhiteListManager.hostList.whiteList =
                                            webDomainWhiteVo.hosts
                                        val list: List<String>? =
                                            webDomainWhiteVo.urlAppendQueryParamsWhiteList
                                        if (list != null) {
                                            this@WhiteListManager.appendParamsList.whiteList =
                                                list
                                        }
                                        // Takes effect only if domainPaths currently has a
                                        // RemoteUrlValidator provider.
                                        this@WhiteListManager.setCanPassWhenCloudVerifyError(
                                            webDomainWhiteVo.canPassWhenCloudVerifyError()
                                        )
                                        this@WhiteListManager.setBanCookies(webDomainWhiteVo.banCookies)
                                        // Caller callbacks run while lock is held, so a slow
                                        // callback delays other loadWhiteList callers.
                                        callback.onSuccess()
                                        TrackUtil.track("webWhiteAuth", "webHostsUpdateSuccessV2")
                                    } else {
                                        loaded = false
                                        lastFailedTime = SystemClock.elapsedRealtime()
                                        callback.onFailed()
                                        TrackUtil.track("webWhiteAuth", "webHostsUpdateFailedV2")
                                    }
                                    loading = false
                                    (lock as java.lang.Object).notifyAll()
                                }
                            } else {
                                // Covers a non-zero code and a null response; for null the tracked
                                // code is the string "null".
                                synchronized(lock) {
                                    loaded = false
                                    lastFailedTime = SystemClock.elapsedRealtime()
                                    callback.onFailed()
                                    loading = false
                                    TrackUtil.track(
                                        "webWhiteAuth", "webHostsUpdateFailedV2",
                                        "type",
                                        "1",
                                        "code",
                                        networkResponse?.respCode.toString(),
                                        "msg",
                                        networkResponse?.errMsg ?: ""
                                    )
                                    (lock as java.lang.Object).notifyAll()
                                }
                            }
                        }

                        /**
                         * 异常分支
                         */
                        override fun onFailure(exc: Exception) {
                            // Neither loaded nor lastFailedTime changes here, so the next call
                            // retries immediately.
                            synchronized(lock) {
                                loading = false
                                callback.onError()
                                TrackUtil.track("webWhiteAuth", "webHostsUpdateFailedV2", "type", "2")
                                (lock as java.lang.Object).notifyAll()
                            }
                        }
                    }
            )
        }
    }

    /**
     * Unlike init, null config fields leave the current lists unchanged; with fullRestore false
     * only the providers are reapplied.
     */
    fun refreshFromConfig(fullRestore: Boolean) {
        // 实现：取得 AppConfig.webConfig 并重新应用其中的校验器；若 fullRestore 为 true，则再把其中非空的 urlDomainWhitePaths / hosts / cookies / banCookies / urlAppendQueryParamsWhiteList 写入对应的校验器。
        val webConfig = AppConfig.webConfig
        applyConfig(webConfig)
        if (fullRestore) {
            if (webConfig != null) {
                webConfig.urlDomainWhitePaths?.let { domainPaths.whiteList = it }
                webConfig.hosts?.let { hostList.whiteList = it }
                webConfig.cookies?.let { cookieList.whiteList = it }
                webConfig.banCookies?.let { setBanCookies(it) }
                webConfig.urlAppendQueryParamsWhiteList?.let { appendParamsList.whiteList = it }
            }
        }
    }

    /**
     * onSuccess covers a fresh, earlier or skipped load; onFailed a bad response; onError an
     * exception; onFrequently the one-hour throttle.
     */
    interface WhiteListCallback {
        fun onSuccess()
        fun onError()
        fun onFailed()
        fun onFrequently()
    }

    /**
     * 按配置覆写各 validator 的 UrlValidator，并补齐默认实现
     */
    fun applyConfig(cfg: WhiteListConfig?) {
        // 覆写 URL 校验 provider（域名+路径）
        cfg?.urlValidator?.let { urlValidator ->
            domainPaths.setProvider(urlValidator)
        }
        // 覆写 Cookie 白名单
        cfg?.cookieValidator?.let { urlValidator ->
            cookieList.setProvider(urlValidator)
        }
        // 覆写 Host 白名单
        cfg?.hostValidator?.let { urlValidator ->
            hostList.setProvider(urlValidator)
        }

        // 确保既有默认 provider
        if (domainPaths.provider == null) domainPaths.setProvider(HostPathValidator())
        // Defaults are filled only when empty, so providers set earlier persist;
        // appendParamsList's provider is replaced on every call.
        if (cookieList.provider == null) cookieList.setProvider(CookieWhiteList())
        if (hostList.provider == null) hostList.setProvider(HostSuffixValidator())
        // appendParamsList 固定使用 HostPathValidator
        appendParamsList.setProvider(HostPathValidator())
    }

    /**
     * 校验 url 是否在追加参数白名单内
     */
    suspend fun checkUrl(url: String?): ValidateResult {
        // Matches the append-params whitelist, which starts with the built-in domains above.
        return appendParamsList.validate(url)
    }

    /**
     * 校验页面 url 的域名+路径白名单，并上报耗时与校验结果
     */
    suspend fun verifyLoadedUrl(
        cookie: String?,
        url: String?,
        uri: Uri?,
        checkDesc: String?,
        tabVO: WhiteListExtendVO?,
    ): ValidateResult {
        // When disabled, nothing is tracked or reported.
        return if (AppConfig.urlVerifyDisabled) {
            Logger.d("url verify disabled, return true")
            ValidateResult.success()
        } else {
            // Wall-clock time around the suspend call, so timeConsumed includes any suspension.
            val currentTimeMillis = System.currentTimeMillis()
            val validateResult = domainPaths.validate(
                url,
                cookie,
                checkDesc,
                tabVO
            )
            val currentTimeMillis2 = System.currentTimeMillis()

            AppConfig.track(
                    "web", "loadUrlTimeConsumed",
                    mapOf(
                        "url" to url,
                        "cached" to if (validateResult.cached) "1" else "0",
                        "timeConsumed" to (currentTimeMillis2 - currentTimeMillis).toString()
                    )
                )

            // schemeHost comes from the uri argument rather than from url, so the caller must
            // supply both.
            reportUrlAuth(
                "loadUrl",
                url,
                uri,
                validateResult.isValid
            )
            validateResult
        }
    }

    /**
     * 上报白名单校验结果，失败时另行上报
     */
    fun reportUrlAuth(type: String?, url: String?, uri: Uri?, success: Boolean) {
        // A missing scheme or host becomes an empty part, e.g. a null uri gives "://".
        val scheme = uri?.scheme ?: ""
        val host = uri?.host ?: ""
        val schemeHost = "$scheme://$host"
        val isSuccess = success
        TrackUtil.track(
            "webWhiteAuth", "webUrlAuthUsage",
            "type",
            type,
            "schemeHost",
            schemeHost,
            "url",
            url,
            "authResult",
            if (isSuccess) "1" else "0"
        )
        if (!isSuccess) {
            // Sent only for failed checks, in addition to the usage event above.
            AppConfig.report("WebContainer_WhiteListManager_webUrlAuthFailed_$type type:$type url:$url", null)
        }
    }

    fun setCanPassWhenCloudVerifyError(verifyError: Boolean) {
        // 实现：仅当 domainPaths 当前使用的校验器为 RemoteUrlValidator 时，写入其 canPassWhenCloudVerifyError 字段，决定云校验异常时是否放行。
        val delegate = domainPaths.provider
        // Has no effect with any other provider type.
        if (delegate is RemoteUrlValidator) {
            delegate.canPassWhenCloudVerifyError = verifyError
        }
    }

    fun setBanCookies(list: List<String>?) {
        // 实现：仅当 cookieList 当前 provider 为 CookieWhiteList 时，将传入的 banCookies 转为 HashSet 写入其 whiteList 字段；传 null 表示清空。
        val delegate = cookieList.provider
        // Null clears the banned set; any other provider type ignores the call.
        if (delegate is CookieWhiteList) {
            delegate.whiteList = list?.toHashSet()
        }
    }

    companion object {
        /**
         * 单例
         */
        val instance: WhiteListManager = WhiteListManager()

        /**
         * Java callers use obtainInstance(); Kotlin sees getInstance(), both returning the same
         * instance.
         */
        @JvmName("obtainInstance")
        fun getInstance(): WhiteListManager = instance

        // 刷新云端白名单时用于串行化与等待的对象锁
        val lock: Any = Any()
    }
}
