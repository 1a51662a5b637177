package app.track.setup

import app.track.state.LogStateListener
import com.meituan.robust.ChangeQuickRedirect

/**
 * One-time attachment of the state listener to the event-log client.
 */
class LogStateSetup private constructor() {
    companion object {
        @JvmField
        val INSTANCE = LogStateSetup()

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var initialized = false

        @JvmField
        val listener: LogStateListener = object : LogStateListener {}
    }
}
