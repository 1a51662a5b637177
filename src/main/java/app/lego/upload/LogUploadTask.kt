package app.lego.upload

import android.content.Context
import java.io.File

/**
 * Outcome of one send: on success the sent logs are dropped and the send time kept; on failure
 * they go back into the log file for the next send.
 */
internal class LogUploadTask(
    private val owner: LogSender,
    private val success: Boolean,
    private val response: String,
    private val context: Context,
    private val logFile: File,
    private val backupFile: File
) : Runnable {
    override fun run() {
        val client = owner.legoClient
        if (success) {
            val current = File(client.logDir, owner.fileName)
            if (!current.exists() || current.length() == 0L) {
                client.recoveryChecker.updateHasLog(context, false, owner.logType)
            }
            client.fileWriter.putLong("actionlog_sendlog_time", System.currentTimeMillis())
        } else {
            File(client.logDir, owner.fileName).appendBytes(logFile.readBytes())
        }
        owner.logger.info("LogUploadTask", "send ${owner.fileName} success=$success response=$response")
        logFile.delete()
        backupFile.delete()
        owner.sendEnded()
    }
}
