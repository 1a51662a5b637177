/*
 * Carries two update flags that are both false by default. Only toString is written out; equality
 * and hashing come from the data class.
 */
package app.net.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class UpdateParam(var isWifiOnly: Boolean = false, var isAutoMode: Boolean = false) {
    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9759,
            arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Produces text such as UpdateParam(isWifiOnly=true, isAutoMode=false).
        return "UpdateParam(isWifiOnly=$isWifiOnly, isAutoMode=$isAutoMode)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
