package core.app.hotfix.engine

import android.app.Application
import android.content.Context
import app.logging.LogHolder

/**
 * What the hot-patch engine is started with: the application, the debug flag, the login cookie
 * token sent with patch queries, the channel, and where its logs go.
 */
class AppHolder(
    @JvmField val application: Application,
    @JvmField val debug: Boolean,
    @JvmField val cookieToken: String,
    @JvmField val channel: String,
    @JvmField val logHolder: LogHolder,
) {
    val context: Context get() = application
}
