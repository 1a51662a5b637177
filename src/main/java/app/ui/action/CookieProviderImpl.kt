/*
 * Supplies the hybrid bridge with cookie data for web pages. getServiceName builds a
 * semicolon-joined string of app type, device token and app version, with an incognito channel
 * marker added when permission is not granted. clearCookies reads the page's current cookie to
 * decide whether it needs a clear; when it does not, it returns tk-clearing entries for partner
 * hosts. injectCookies uses resolveDomain, which matches the URL host against the white list, and
 * buildCookie to add a tk cookie for that domain and for ".shop.example".
 */
package app.ui.action

import android.net.Uri
import app.log.Logger
import app.device.id.DEVICE_TOKEN
import app.hybrid.bridge.HybridService
import app.service.ServiceLocator
import app.privacy.auth.PermissionAuthManager
import app.ui.anim.AppConfig
import app.webview.cookie.model.ClearCookieEntry
import app.webview.cookie.model.CookieInjectResult
import app.webview.cookie.model.CookieSetResult
import app.webview.cookie.model.InjectCookieEntry
import app.whitelist.WhiteListManager
import java.util.regex.Pattern

/**
 * desc   : cookie 提供实现
 */
class CookieProviderImpl : HybridService {
    override fun getServiceName(): String {
        // When permission is granted the last item is "" and is filtered out, giving
        // "t=A;tk=D;v=V;" after the trailing semicolon is appended; otherwise it ends
        // "v=V;channelid=incognito;".
        val cookie: String = listOf(
            "t=${AppConfig.appType}",
            "tk=${DEVICE_TOKEN.deviceId}",
            "v=${ServiceLocator.APP_INFO.getAppVersion()}",
            if (PermissionAuthManager.isGranted()) "" else "channelid=incognito"
        ).filter { it.isNotEmpty() }.joinToString(";") + ";"
        // 转义
        return cookie.replace("\"", "\\\"")
    }

    override fun clearCookies(url: String, cookie: String?, commonData: Map<String, String>): CookieSetResult {
        // A null cookie stays marked for clearing and skips the checks below, while an empty
        // string reaches the else branch, finds no PPU match and is marked again.
        var isNeedClear = cookie.isNullOrEmpty()

        if (cookie != null) {
            when {
                cookie.contains("uid=0") -> {
                    Logger.print("clearCookies clear phase1")
                    isNeedClear = false
                }
                // The trailing semicolon is part of each match, so a pair counts only when a ";"
                // follows it, as every pair in getServiceName's output does.
                cookie.contains("t=${AppConfig.appType};")
                        || cookie.contains("v=${ServiceLocator.APP_INFO.getAppVersion()};") -> {
                    Logger.print("clearCookies clear phase2")
                    isNeedClear = false
                }
                else -> {
                    // The greedy [\S]* runs to the last ";" before whitespace, so "PPU=a;b=c; x"
                    // matches as "PPU=a;b=c;".
                    val ppuPattern = Pattern.compile("PPU=[\\S]*;")
                    val matcher = ppuPattern.matcher(cookie)
                    var ppuContent: String? = null
                    var foundValidPpu = false

                    while (matcher.find()) {
                        ppuContent = matcher.group()
                        // The first match holding "SF=SHOPAPP" or "UID=0" stops the scan and keeps
                        // the cookie; if no match holds either, the check below marks it for
                        // clearing.
                        if (ppuContent != null && (ppuContent.contains("SF=SHOPAPP") || ppuContent.contains("UID=0"))) {
                            foundValidPpu = true
                            isNeedClear = false
                            break
                        }
                    }

                    if (!foundValidPpu) {
                        isNeedClear = true
                    }

                    if (!isNeedClear) {
                        Logger.print("clearCookies clear phase3")
                    }
                }
            }
        }


        if (isNeedClear) {
            return CookieSetResult(true, null)
        }
        // The white-list domain is tried first and the raw URI host second; a URL with no host
        // gets the same result as a needed clear.
        var domain = resolveDomain(url) ?: ""
        if (domain.isEmpty()) {
            domain = Uri.parse(url).host ?: return CookieSetResult(true, null)
        }
        val list = ArrayList<ClearCookieEntry>()
        // Only hosts ending in ".partner.example" get an entry: tk is mapped to null with a
        // Max-Age of 1209600 seconds, which is 14 days. Other hosts get (false, empty list).
        if (domain.endsWith(".partner.example")) {
            list.add(
                ClearCookieEntry(
                    url,
                    mapOf("tk" to null),
                    mapOf("Max-Age" to "1209600", "Domain" to ".partner.example", "Path" to "/")
                )
            )
        }
        return CookieSetResult(false, list)
    }


    override fun injectCookies(
        url: String,
        commonData: Map<String, String>
    ): CookieInjectResult {
        // The list is created outside the try, so the catch returns whatever was added before the
        // failure: none, or only the white-list entry.
        val list = ArrayList<InjectCookieEntry>()
        try {
            val domain = resolveDomain(url)
            // A host with no white-list match yields an empty result.
            domain ?: return CookieInjectResult(list)
            list.add(buildCookie(url, domain))
            list.add(buildCookie(url, ".shop.example"))
            return CookieInjectResult(list)
        } catch (e: Throwable) {

            return CookieInjectResult(list)
        }
    }


    fun resolveDomain(url: String): String? {
        val uri = Uri.parse(url) ?: return null
        return WhiteListManager.getInstance().findMatchingDomain(uri.host)
    }

    /**
     * Builds a tk entry from the device id with a 14-day Max-Age, the given Domain and Path "/".
     * It is used for both the white-list domain and ".shop.example".
     */
    fun buildCookie(url: String, domain: String): InjectCookieEntry {
        val cv = mapOf(
            "tk" to DEVICE_TOKEN.deviceId
        )
        val ck = mapOf(
            "Max-Age" to "1209600",
            "Domain" to domain,
            "Path" to "/"
        )

        return InjectCookieEntry(
            url,
            cv,
            ck
        )
    }


}
