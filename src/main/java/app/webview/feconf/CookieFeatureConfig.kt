package app.webview.feconf

import app.webview.util.HookPreferences
import app.webview.util.ParamSerializer

/** Switches of the cookie feature, kept as JSON under "key_cookie_fe_config"; null: all off. */
object CookieFeatureConfig {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    class FeConfig(
        @JvmField val flushCookieLogEnable: String? = null,
        @JvmField val asyncFlushCookieEnable: String? = null,
        @JvmField val fullWriteCookieMinIntervalSec: String? = null,
    )

    @JvmStatic
    var feConfig: FeConfig? = null

    /** Reads the stored switches once a container starts. */
    @JvmStatic
    fun setup() {
        feConfig = HookPreferences.getString("key_cookie_fe_config", null)?.let {
            try { ParamSerializer.fromJson<FeConfig>(it, FeConfig::class.java) } catch (e: Throwable) { null }
        }
    }
}
