package app.kraken.bridge

/**
 * Protocol versions of the JS bridge.
 */
internal object MessageFactory {
    /** True for the v2 callback protocol. */
    fun isJSV2(protocolVersion: String?): Boolean = "v2" == protocolVersion
}
