/*
 * Carries the URL produced by a finished upload, handed to onSuccess listeners.
 */
package app.upload.media.task

open class UploadResult {
    val url: String
    constructor(url: String){
        this.url = url
    }
}
