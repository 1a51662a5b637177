/*
 * Reads the android_id setting once per process and caches it in the companion so later calls skip
 * the ContentResolver query. The patch proxy and permission gate run on every call before the
 * cache is consulted. Each call that ends with a non-empty value reports it again.
 */
package app.device.info

import android.content.Context
import android.provider.Settings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import app.privacy.auth.PermissionAuthManager

/**
 * G03: 设备标识符工具类
 * 真实 API: Settings.System.getString("android_id")
 */
class DeviceIdHelper private constructor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val instance: DeviceIdHelper = DeviceIdHelper()
        private var androidId: String = ""
    }

    fun resolveAndroidId(context: Context): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, DeviceIdHelper.changeQuickRedirect, false, 8957, arrayOf<Class<*>>(Context::class.java) as Array<out Class<*>>, String::class.java)
        if (proxyResult.isSupported) {
            return (proxyResult.result as String)
        }
        if (!PermissionAuthManager.isGranted()) {
            return ""
        }
        // An empty cache triggers a fresh read on the next granted call, including after a null
        // result or a thrown query.
        if (androidId.length == 0) {
            try {
                val cr: android.content.ContentResolver = context.applicationContext.contentResolver
                androidId = Settings.System.getString(cr, "android_id") ?: ""
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        if (androidId.length > 0) {
            EventReporter.maskAndReport("G03_00", androidId)
        }
        return androidId
    }
}
