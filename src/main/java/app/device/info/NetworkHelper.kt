/*
 * Returns the active NetworkInfo from ConnectivityManager, or a supported patch proxy result as
 * is. It returns null when permission is not granted, when the service is missing or is not a
 * ConnectivityManager, or when the query throws. A non-null result is reported before being
 * returned.
 */
package app.device.info

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import app.privacy.auth.PermissionAuthManager

/**
 * G24: 获取当前网络信息工具类
 * 真实 API: ConnectivityManager.getActiveNetworkInfo
 */
class NetworkHelper private constructor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val instance: NetworkHelper = NetworkHelper()
    }

    fun queryActiveNetwork(context: Context): NetworkInfo? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, NetworkHelper.changeQuickRedirect, false, 8948, arrayOf<Class<*>>(Context::class.java) as Array<out Class<*>>, NetworkInfo::class.java)
        if (proxyResult.isSupported) {
            return (proxyResult.result as NetworkInfo?)
        }
        if (!PermissionAuthManager.isGranted()) {
            return null
        }
        return try {
            // The as? cast turns a missing or wrongly typed service into an early null return
            // instead of a ClassCastException.
            val cm: ConnectivityManager = context.applicationContext.getSystemService("connectivity") as? ConnectivityManager ?: return null
            val info: NetworkInfo? = cm.activeNetworkInfo
            if (info != null) {
                // The reported value joins the type and subtype names with a comma; for example,
                // type MOBILE and subtype LTE give "MOBILE,LTE".
                EventReporter.maskAndReport("G24_00", (info.typeName + "," + info.subtypeName))
            }
            info
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }
}
