package app.ralvorio.proxy

/** The answer to a proxied ajax request. */
interface AjaxCallback {
    /** No HTTP answer: [status] is the proxy's negative error code, [message] what went wrong. */
    fun onFailure(status: Int, message: String?)

    /** The HTTP answer: status code, message, headers (first value each) and body text. */
    fun onResponse(status: Int, message: String?, headersMap: MutableMap<String, String>?, body: String?)
}
