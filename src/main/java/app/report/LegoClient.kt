package app.report

import app.log.Logger

/**
 * Error report: a message and an optional throwable, written to the app log when sent.
 */
class LegoClient private constructor() {
    private var message: String? = null
    private var throwable: Throwable? = null

    fun message(message: String?): LegoClient = apply { this.message = message }

    fun throwable(throwable: Throwable?): LegoClient = apply { this.throwable = throwable }

    fun send() {
        Logger.error(message ?: "", throwable)
    }

    companion object {
        @JvmStatic
        fun create(): LegoClient = LegoClient()

        @JvmStatic
        fun builder(): LegoClient = LegoClient()
    }
}
