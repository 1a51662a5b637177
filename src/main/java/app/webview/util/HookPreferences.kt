package app.webview.util

import android.content.Context
import app.webview.AppConfig

/**
 * Small values the web container keeps between runs. Before the application is known, reads give
 * the default and writes are dropped.
 */
object HookPreferences {
    private fun prefs() = AppConfig.application?.getSharedPreferences("web_container", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, def: String?): String? = prefs()?.getString(key, def) ?: def

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs()?.edit()?.putString(key, value)?.apply()
    }
}
