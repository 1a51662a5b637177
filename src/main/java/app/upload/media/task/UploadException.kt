/*
 * Upload failure with a code string; the cause's message, if any, follows a colon.
 */
package app.upload.media.task

open class UploadException : Exception {
    val code: String

    constructor(code: String, message: String, cause: Throwable?): super(message + if (cause != null && cause.message != null) ":" + cause.message else "", cause){
        this.code = code
    }
}
