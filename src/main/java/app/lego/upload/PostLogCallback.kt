package app.lego.upload

import k.d_2
import k.e0
import java.io.IOException

/**
 * Only logs the outcome; nothing is retried or passed on to a caller.
 */
class PostLogCallback(private val client: LegoNetworkClient) : k.e_2 {
    override fun a(call: d_2, response: e0) {
        client.logger.info("LegoNetworkClient", "postException onResponse " + response.c)
    }

    override fun b(call: d_2, e: IOException) {
        client.logger.info("LegoNetworkClient", "postException onFailure $e")
    }
}
