/*
 * Builds the web container configuration used for prerendering and keeps the service bridge that
 * getDelegateSet hands back. The nested Builder collects values through chained setters. Its
 * build() unwraps the required ones and assembles an ordered list of prefix strings from version,
 * tag, device level, screen density and identifier. It then calls the constructor, which forwards
 * most values to WebConfig. Every method first offers its call to PatchProxy with its own patch id
 * and, when the result is marked supported, returns that result instead of running its own body.
 */
package app.ipv6

import android.app.Application
import app.device.DeviceInfo
import app.device.DeviceLevelResolver
import app.hybrid.bridge.ServiceBridge
import app.webview.WebConfig
import app.hybrid.core.delegate.BaseBridge
import app.webview.cookie.CookieChangeConfig
import app.whitelist.WhiteListConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import webview.bridge.registry.BridgeClassRegistry

/**
 * Values reach WebConfig by position, and delegateSet is handed both to WebConfig and to
 * webViewDelegateSet below.
 */
open class PrerenderConfig2(
    application: Application,
    versionCode: Int,
    versionName: String,
    debug: Boolean,
    t: String,
    identifier: String,
    baseUrl: String,
    delegateSet: ServiceBridge,
    devicePrefixes: List<String>?,
    secureCookie: Boolean,
    robustRequest: Boolean,
    userAgent: String? = null,
    autoDetect: Boolean,
    hostConfig: BridgeClassRegistry? = null,
    whiteListConfig: WhiteListConfig? = null,
    mediaPickLimit: Int? = null,
    resetBackupDownloadData: Boolean = false,
    cookieConfig: CookieChangeConfig? = null,
    enableDevTools: Boolean = false,
    openFileByUrl: Boolean = false
) : WebConfig(application, versionName, debug, t, identifier, baseUrl, devicePrefixes, secureCookie,
    robustRequest, userAgent, autoDetect, delegateSet, hostConfig, whiteListConfig, null,
    resetBackupDownloadData, null, enableDevTools, openFileByUrl) {

    /**
     * Kept with its ServiceBridge type, so PrerenderConfigHolder can read it directly rather than
     * through the BaseBridge type that getDelegateSet returns.
     */
    val webViewDelegateSet: ServiceBridge = delegateSet

    /**
     * Returns the patch's BaseBridge when a patch handles this call, otherwise the same
     * ServiceBridge object given to the constructor.
     */
    override fun getDelegateSet(): BaseBridge {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11034, arrayOf<Class<*>>(), BaseBridge::class.java)
        return if (result.isSupported) {
            result.result as BaseBridge
        } else (webViewDelegateSet)
    }

    /**
     * build() requires application, versionName, debug, tag, identifier, baseUrl and delegateSet
     * to be set. versionCode, enabledFlag, offlineEnabled, extraKey, secureEnabled and hostConfig
     * have no setter here and keep their defaults unless assigned directly.
     */
    class Builder {
        var application: Application? = null
        var versionCode = 0
        var versionName: String? = null
        /**
         * Nullable so that build() can tell a flag that was never set apart from false.
         */
        var debug: Boolean? = null
        var tag: String? = null
        var identifier: String? = null
        var baseUrl: String? = null
        var delegateSet: ServiceBridge? = null
        /**
         * By their position in build(), enabledFlag, offlineEnabled, extraKey and secureEnabled
         * reach the constructor as secureCookie, robustRequest, userAgent and autoDetect.
         */
        var enabledFlag = false
        var offlineEnabled = true
        var extraKey: String? = null
        var secureEnabled = true
        var hostConfig: BridgeClassRegistry? = null
        var whiteListConfig: WhiteListConfig? = null
        fun setApplication(application: Application): Builder {
            // A supported patch result replaces the whole setter, so in that case the field below
            // is left as it was.
            val result = PatchProxy.proxy(arrayOf<Any?>(application), this, changeQuickRedirect, false, 11035, arrayOf<Class<*>>(Application::class.java), Builder::class.java)
            if (result.isSupported) {
                return result.result as Builder
            }

            this.application = application
            return this
        }

        fun setVersionName(versionName: String): Builder {
            val result = PatchProxy.proxy(arrayOf<Any?>(versionName), this, changeQuickRedirect, false, 11036, arrayOf<Class<*>>(String::class.java), Builder::class.java)
            if (result.isSupported) {
                return result.result as Builder
            }

            this.versionName = versionName
            return this
        }

        fun setDebug(debug: Boolean): Builder {
            // The Boolean travels to the patch as a byte, 1 for true and 0 for false.
            val result = PatchProxy.proxy(arrayOf<Any?>((if (debug) 1 else 0).toByte()), this, changeQuickRedirect, false, 11037, arrayOf<Class<*>>(Boolean::class.java), Builder::class.java)
            if (result.isSupported) {
                return result.result as Builder
            }

            this.debug = debug
            return this
        }

        fun setTag(t: String): Builder {
            val result = PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 11038, arrayOf<Class<*>>(String::class.java), Builder::class.java)
            if (result.isSupported) {
                return result.result as Builder
            }

            this.tag = t
            return this
        }

        fun setIdentifier(identifier: String): Builder {
            val result = PatchProxy.proxy(arrayOf<Any?>(identifier), this, changeQuickRedirect, false, 11039, arrayOf<Class<*>>(String::class.java), Builder::class.java)
            if (result.isSupported) {
                return result.result as Builder
            }

            this.identifier = identifier
            return this
        }

        fun setBaseUrl(baseUrl: String): Builder {
            val result = PatchProxy.proxy(arrayOf<Any?>(baseUrl), this, changeQuickRedirect, false, 11040, arrayOf<Class<*>>(String::class.java), Builder::class.java)
            if (result.isSupported) {
                return result.result as Builder
            }

            this.baseUrl = baseUrl
            return this
        }

        fun setDelegateSet(webViewDelegateSet: ServiceBridge): Builder {
            val result = PatchProxy.proxy(arrayOf<Any?>(webViewDelegateSet), this, changeQuickRedirect, false, 11041, arrayOf<Class<*>>(ServiceBridge::class.java), Builder::class.java)
            if (result.isSupported) {
                return result.result as Builder
            }

            this.delegateSet = webViewDelegateSet
            return this
        }

        fun setWhiteListConfig(whiteListConfig: WhiteListConfig): Builder {
            val result = PatchProxy.proxy(arrayOf<Any?>(whiteListConfig), this, changeQuickRedirect, false, 11042, arrayOf<Class<*>>(WhiteListConfig::class.java), Builder::class.java)
            if (result.isSupported) {
                return result.result as Builder
            }

            this.whiteListConfig = whiteListConfig
            return this
        }

        fun build(): PrerenderConfig2 {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11043, arrayOf<Class<*>>(), PrerenderConfig2::class.java)
            if (result.isSupported) {
                return (result.result as PrerenderConfig2)
            }

            // Each !! throws NullPointerException when the matching setter was never called, so an
            // incomplete builder fails here before any prefix work or construction.
            val application = this.application!!
            val versionName = this.versionName!!
            val debug = this.debug!!
            val tag = this.tag!!
            val identifier = this.identifier!!
            val baseUrl = this.baseUrl!!
            val delegateSet = this.delegateSet!!

            // Version, tag and device entries go first, the app identifier last
            val prefixesResult = PatchProxy.proxy(arrayOf<Any?>(this, null), this, changeQuickRedirect, false, 11044,
                arrayOf<Class<*>>(Builder::class.java, List::class.java), List::class.java)
            @Suppress("UNCHECKED_CAST")
            val devicePrefixes = if (prefixesResult.isSupported) {
                prefixesResult.result as List<String>
            } else {
                // Trace: versionName 5.2, tag main, level 2, density 2.75 and identifier shop give
                // [zzVersion/5.2, zzT/main, zzDevice/1_2_2.75, zzApp/shop], because each add(0, …)
                // pushes the earlier entries one place right.
                val prefixes = ArrayList<String>()
                val deviceBuilder = StringBuilder("zzDevice/1_")
                // This runs the same patch check as DeviceInfo's own level lookup, keyed to the
                // DeviceInfo object and its redirect field.
                val levelResult = PatchProxy.proxy(arrayOf<Any?>(application), DeviceInfo, DeviceInfo.changeQuickRedirect,
                    false, 11104, arrayOf<Class<*>>(Application::class.java), Int::class.java)
                val deviceLevel = if (levelResult.isSupported) {
                    levelResult.result as Int
                } else {
                    // Resolved once, then cached
                    if (DeviceInfo.deviceLevel < 0) {
                        DeviceInfo.deviceLevel = DeviceLevelResolver.resolveLevel(application)
                    }
                    DeviceInfo.deviceLevel
                }
                deviceBuilder.append(deviceLevel).append('_')
                // Density is read from the application's resources at build time and appended in
                // Float form, such as 2.75.
                prefixes.add(0, deviceBuilder.append(application.resources.displayMetrics.density).toString())
                prefixes.add(0, "zzT/$tag")
                prefixes.add(0, "zzVersion/$versionName")
                prefixes.add("zzApp/$identifier")
                prefixes
            }

            // After devicePrefixes come the four builder flags mapped above, then hostConfig and
            // whiteListConfig. mediaPickLimit, resetBackupDownloadData, cookieConfig,
            // enableDevTools and openFileByUrl are fixed at null, false, null, false and false.
            return PrerenderConfig2(
                application,
                versionCode,
                versionName,
                debug,
                tag,
                identifier,
                baseUrl,
                delegateSet,
                devicePrefixes,
                enabledFlag,
                offlineEnabled,
                extraKey,
                secureEnabled,
                hostConfig,
                whiteListConfig,
                null,
                false,
                null,
                false,
                false
            )
        }

        /**
         * Builder methods check this redirect, not the one on PrerenderConfig2.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }
    }

    /**
     * Checked by getDelegateSet before it runs its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
