package app.core.lib.update.error

import android.util.SparseArray
import com.meituan.robust.ChangeQuickRedirect

/** An update step that failed, with its code (2000s check, 3000s prompt, 4000s download, 5000 install). */
class ApiException(@JvmField val code: Int, message: String? = messages.get(code)) : Exception(message) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The text of each code, registered at boot. */
        @JvmField
        val messages = SparseArray<String>()
    }
}
