/*
 * Returns the device brand, manufacturer and model strings from Build, each behind the same two
 * gates. A PatchProxy call comes first, and when it reports the call supported, its result
 * replaces the whole body. Otherwise, if PermissionAuthManager is not granted, the getter returns
 * an empty string without reading Build. A granted read is passed to EventReporter.maskAndReport
 * with its event code before being returned.
 */
package app.device.info

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import app.privacy.auth.PermissionAuthManager

/**
 * G05/G06: 设备品牌/厂商/型号工具类
 * 真实 API: Build.BRAND / Build.MANUFACTURER / Build.MODEL
 */
class BuildInfo private constructor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Single shared instance; the private constructor leaves this as the only way to reach the
         * getters.
         */
        val instance: BuildInfo = BuildInfo()
    }

    fun getBrand(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, BuildInfo.changeQuickRedirect, false, 8935, arrayOfNulls<Class<*>>(0) as Array<out Class<*>>, String::class.java)
        if (proxyResult.isSupported) {
            return (proxyResult.result as String)
        }
        // An empty string, not null, signals a denied read, so callers cannot tell it apart from
        // an empty Build value.
        if (!PermissionAuthManager.isGranted()) {
            return ""
        }
        val brand: String = Build.BRAND
        EventReporter.maskAndReport("G05_00", brand)
        return brand
    }

    fun getManufacturer(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, BuildInfo.changeQuickRedirect, false, 8937, arrayOfNulls<Class<*>>(0) as Array<out Class<*>>, String::class.java)
        if (proxyResult.isSupported) {
            return (proxyResult.result as String)
        }
        if (!PermissionAuthManager.isGranted()) {
            return ""
        }
        val manufacturer: String = Build.MANUFACTURER
        EventReporter.maskAndReport("G06_00", manufacturer)
        return manufacturer
    }

    fun getModel(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, BuildInfo.changeQuickRedirect, false, 8936, arrayOfNulls<Class<*>>(0) as Array<out Class<*>>, String::class.java)
        if (proxyResult.isSupported) {
            return (proxyResult.result as String)
        }
        if (!PermissionAuthManager.isGranted()) {
            return ""
        }
        val model: String = Build.MODEL
        EventReporter.maskAndReport("G05_00", model)
        return model
    }
}
