/*
 * Singleton holding only a patch redirect, which ShareManager consults for the API.
 */
package app.poster.api

import com.meituan.robust.ChangeQuickRedirect

object ApiProvider {
    /**
     * 包含该类的所有静态方法的class替换对象
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
