package app.common.config

/**
 * The IM connection config the IM module set up at start.
 */
object AppConfig {
    @JvmField
    var autoConnect = false

    @JvmField
    var connectConfig: ConnectConfig? = null
}
