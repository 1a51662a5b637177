package core.app.trace

import com.meituan.robust.ChangeQuickRedirect

/** Options of the ZPM trace; the boot task passes none. */
class TraceConfig {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
