/*
 * Holds process-wide fields: the application (null until set), a ConfigHolder created up front,
 * and an initialized flag that starts false.
 */
package app.perf.core

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect

object AppHolder {
    /**
     * 包含该类的所有静态方法的class替换对象
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    var app: Application? = null
    var config: ConfigHolder = ConfigHolder()
    var initialized: Boolean = false
}
