/*
 * Declares a class whose only member is its static patch redirect field.
 */
package app.planet

import com.meituan.robust.ChangeQuickRedirect

class RedirectHolder {
    companion object {
        /**
         * 包含该类的所有静态方法的class替换对象
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
