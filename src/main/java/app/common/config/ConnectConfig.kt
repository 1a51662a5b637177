package app.common.config

/**
 * How the IM connection is set up at start; [autoConnect]: connect by itself once a user is known.
 */
class ConnectConfig private constructor(val autoConnect: Boolean) {

    class Builder {
        var autoConnect = false

        fun build(): ConnectConfig = ConnectConfig(autoConnect)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
