/*
 * Process-wide on/off flag for probing, off by default, read through isEnabled unless a supported
 * patch proxy result overrides it.
 */
package app.device.probe

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.concurrent.atomic.AtomicBoolean

object ProbeSwitch {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 默认不开启
    val enabled: AtomicBoolean = AtomicBoolean(false)

    @JvmStatic
    fun isEnabled(): Boolean {
        // Unlike the instance helpers, this proxy call passes a null receiver and true, because
        // this is a JvmStatic method.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), null, ProbeSwitch.changeQuickRedirect, true, 8913, arrayOfNulls<Class<*>>(0) as Array<out Class<*>>, Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return (proxyResult.result as Boolean)
        }
        val current: Boolean = enabled.get()
        return current
    }
}
