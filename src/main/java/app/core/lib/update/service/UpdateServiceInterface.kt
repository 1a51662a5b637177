package app.core.lib.update.service

/** How the update library talks to its server: a form post or a query get, answering the body. */
interface UpdateServiceInterface {
    fun post(url: String, params: Map<String, Any?>): String

    fun get(url: String, params: Map<String, Any?>): String
}
