/*
 * Converts a size from a design 375 units wide into device pixels by scaling it to the display
 * width and rounding to the nearest integer.
 */
package app.imagepreview.luxury

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import app.service.DeviceUtil
import app.service.ServiceLocator

import kotlin.math.roundToInt

object ScaleUtil {
    @JvmStatic
    fun designToPx(i: Float): Int {
        val proxy = PatchProxy.proxy(
            arrayOf(i),
            null,
            changeQuickRedirect,
            true,
            713,
            arrayOf<Class<*>>(Float::class.javaPrimitiveType!!),
            Int::class.javaPrimitiveType!!
        )
        return if (proxy.isSupported) {
            proxy.result as Int
        } else if (i == 0f) {
            0
        } else {
            // 按 375 的设计稿宽度换算
            (i / 375f * (ServiceLocator.device as DeviceUtil).getDisplayWidth()).roundToInt()
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
