/*
 * Lazily opens and caches one SharedPreferences file for the process, and keeps OAID strings in
 * companion fields.
 */
package app.device.info

import android.content.Context
import android.content.SharedPreferences
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 分享信息 SharedPreferences 工具类
 */
class PrefsHelper private constructor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val instance: PrefsHelper = PrefsHelper()
        private var prefs: SharedPreferences? = null
        private var pendingTag: String = ""
        private var pendingValue: String = ""

        /** The OAID read this process (kept in memory; the file holds it across starts). */
        @JvmField
        var oaid: String = ""
        @JvmField
        var cachedOaid: String = ""
    }

    fun getPrefs(context: Context): SharedPreferences {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, PrefsHelper.changeQuickRedirect, false, 8983, arrayOf<Class<*>>(Context::class.java) as Array<out Class<*>>, SharedPreferences::class.java)
        if (proxyResult.isSupported) {
            return (proxyResult.result as SharedPreferences)
        }
        // The first call fixes the instance through the application context, so later calls ignore
        // the context they pass; mode 0 is Context.MODE_PRIVATE.
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences("ralsavex.shareInfo.notdelete", 0)
        }
        // The non-null assertion relies on the branch above having assigned prefs, either in this
        // call or in an earlier one.
        return prefs!!
    }
}
