/*
 * Turns a color resource id into a color int for a context, with the patch proxy checked first.
 */
package app.media.templatelist

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object ColorResolver {

    /**
     * Redirect handle passed to PatchProxy.proxy on each call to resolveColor. It starts as null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun resolveColor(context: Context, @ColorRes resId: Int): Int {
        // Robust hot-fix dispatch; a loaded patch supplies the result
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(context, resId),
            null,
            changeQuickRedirect,
            true,
            7988,
            arrayOf<Class<*>>(Context::class.java, Integer.TYPE),
            Integer.TYPE
        )
        // A supported result is cast to the patch's Int. Otherwise ContextCompat.getColor resolves
        // resId against the context.
        if (result.isSupported) return result.result as Int
        return ContextCompat.getColor(context, resId)
    }
}
