package app.core.host.web.container.whitelist

import app.whitelist.WhiteListConfig

/**
 * The app's white-list settings for the web container.
 */
object CoroutineDispatchers {
    /**
     * The app ships no lists of its own: the server's lists (fetched by the container's preload
     * task) apply, checked by the default validators.
     */
    @JvmStatic
    fun whiteListConfig(): WhiteListConfig = WhiteListConfig()
}
