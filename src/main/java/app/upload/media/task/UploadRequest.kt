/*
 * Holds the Android context, scene string and file for one upload, read by tasks through their
 * request property.
 */
package app.upload.media.task

import android.content.Context
import java.io.File

open class UploadRequest {
    val context: Context
    val scene: String
    val file: File

    constructor(context: Context, uploadScene: String, uploadFile: File){
        this.context = context
        this.scene = uploadScene
        this.file = uploadFile
    }
}
