package app.core.lib

/** The libraries' shared settings, handed to the update library at boot. */
class LibraryConfig {
    /** Timeout of the libraries' requests, in milliseconds. */
    var timeoutMillis: Long = 15_000L

    companion object {
        @JvmField
        val shared = LibraryConfig()
    }
}
