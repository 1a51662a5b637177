package app.core.lib.update.log

import android.util.Log
import com.meituan.robust.ChangeQuickRedirect

/** The update library's log; lines carry the tag set at boot. */
object UpdateLogger {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var tag = ""

    @JvmStatic
    fun setTag(tag: String) {
        this.tag = tag
    }

    @JvmStatic
    fun log(msg: String) {
        Log.d("XUpdate", tag + msg)
    }
}
