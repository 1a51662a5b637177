/*
 * Holds a set of cookie names whose toString, hashCode and equals are derived only from
 * inspectingNames. Each override first defers to a Robust patch when one is installed. The set is
 * fixed to an empty read-only set, so any two instances are equal and hash alike.
 */
package app.webview.cookie

class CookieChangeConfig {
    val inspectingNames = setOf<String>()

    companion object {
        // Shared by all instances; when set, PatchProxy can route the three overrides below to
        // patched code.
        @JvmStatic
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    //region 生成方式
    override fun toString(): String {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11282, arrayOf(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "CookieChangeConfig(inspectingNames=$inspectingNames)"
    }

    /**
     * Uses the same single field as equals, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11283, arrayOf(), Int::class.java)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return inspectingNames.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 11284, arrayOf(Any::class.java), Boolean::class.java)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // After the identity check, null and any non-CookieChangeConfig object compare unequal.
        if (this === other) return true
        if (other !is CookieChangeConfig) return false

        if (inspectingNames != other.inspectingNames) return false

        return true
    }
    //endregion
}
