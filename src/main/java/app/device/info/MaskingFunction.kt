/*
 * Serves as the per-piece transform for joinToString in MaskHelper.maskBirthday, turning each
 * string into stars of equal length through maskAll. invoke asks PatchProxy twice before the
 * fallback: first with an Any-typed signature, then with a String-typed one. Only the shared
 * instance exists.
 */
package app.device.info

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class MaskingFunction private constructor() : Function1<String, CharSequence> {

    override fun invoke(item: String): CharSequence {
        val bridgeResult = PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 9013, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (bridgeResult.isSupported) {
            return bridgeResult.result as CharSequence
        }
        val result = PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 9012, arrayOf<Class<*>>(String::class.java), CharSequence::class.java)
        if (result.isSupported) {
            return result.result as CharSequence
        }
        return MaskHelper.instance.maskAll(item)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val instance = MaskingFunction()
    }

}
