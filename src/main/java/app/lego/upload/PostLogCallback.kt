/*
 * Logs only the HTTP status code or the failure of a post. It neither reads the response body nor
 * passes the result on.
 */
package app.lego.upload

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class PostLogCallback(private val client: LegoNetworkClient) : Callback {
    override fun onResponse(call: Call, response: Response) {
        client.logger.info("LegoNetworkClient", "postException onResponse " + response.code())
    }

    override fun onFailure(call: Call, e: IOException) {
        client.logger.info("LegoNetworkClient", "postException onFailure $e")
    }
}
