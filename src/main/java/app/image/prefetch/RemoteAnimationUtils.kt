/*
 * Has only a static changeQuickRedirect field, which starts as null.
 */
package app.image.prefetch

import com.meituan.robust.ChangeQuickRedirect

/**
 * 远程资源动画的工具类。
 */
class RemoteAnimationUtils {
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
