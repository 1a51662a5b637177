// Stand-in for the offline-package engine's argument helper (app.offline.common.util, which no
// registry serves).
package app.offline.common.util

object ArgsUtil {
    /** True for no arguments at all. */
    @JvmStatic
    fun isEmpty(args: Array<out Any?>?): Boolean = args == null || args.isEmpty()
}
