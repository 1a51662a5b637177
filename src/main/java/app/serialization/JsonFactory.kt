package app.serialization

import com.google.gson.Gson

/**
 * Makes the Gson instances of the network clients.
 */
object JsonFactory {
    @JvmField
    val provider = Provider()

    class Provider {
        fun create(): Gson = Gson()
    }
}
