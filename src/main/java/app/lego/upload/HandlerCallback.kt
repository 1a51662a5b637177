/*
 * Receives an upload result and posts it as a LogUploadTask to the client's handler, so the result
 * is handled on that handler's thread rather than on the network callback thread.
 */
package app.lego.upload

import android.content.Context
import app.lego.callback.LogCallback
import java.io.File

internal class HandlerCallback(
    val owner: LogSender,
    val context: Context,
    val logFile: File,
    val backupFile: File
) : LogCallback {

    override fun onResult(success: Boolean, response: String) {
        owner.legoClient.getHandler().post(
            LogUploadTask(owner, success, response, context, logFile, backupFile)
        )
    }

}
