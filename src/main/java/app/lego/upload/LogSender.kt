package app.lego.upload

import app.lego.callback.LogCallback
import app.lego.log.LegoLogger
import app.track.upload.LegoClient
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Sends one kind of log file of a client: the file is moved into [dirName], zipped to [zipName]
 * and posted to the provider's address with the common parameters. Runs on the client's handler
 * thread.
 */
internal class LogSender(
    val legoClient: LegoClient,
    val logger: LegoLogger,
    val fileName: String,
    val dirName: String,
    val zipName: String,
    val logType: Int,
    val commonParams: CommonParams,
    val urlProvider: SendUrlProvider
) {
    interface SendUrlProvider {
        fun getSendUrl(): String
    }

    private val tag = LegoLogger.tagOf(LogSender::class.java)

    /** Set while a send is under way (read and written on the handler thread): one send of the file at a time. */
    private var sending = false

    /** Callers of sends asked for while one was under way; they are served by one send when it ends. */
    private val waiting = ArrayList<LogCallback?>()

    fun send(callback: LogCallback?) {
        if (sending) {
            logger.debug(tag, "$fileName send under way, sent after it")
            waiting.add(callback)
            return
        }
        val context = legoClient.context
        val logFile = File(legoClient.logDir, fileName)
        val url = HttpUrl.parse(urlProvider.getSendUrl())
        if (!logFile.exists() || logFile.length() == 0L || url == null) {
            logger.debug(tag, "no $fileName to send")
            callback?.onResult(false, "")
            return
        }
        val backupDir = File(legoClient.logDir, dirName).apply { mkdirs() }
        val pending = File(backupDir, fileName)
        // Logs written while the upload runs go to a new file.
        if (pending.exists()) {
            pending.appendBytes(logFile.readBytes())
            logFile.delete()
        } else {
            logFile.renameTo(pending)
        }
        val zip = File(backupDir, zipName)
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry(fileName))
            pending.inputStream().use { it.copyTo(out) }
            out.closeEntry()
        }
        val urlBuilder = url.newBuilder()
        commonParams.commonParams.forEach { (key, value) -> urlBuilder.addQueryParameter(key, value) }
        val request = Request.Builder()
            .url(urlBuilder.build())
            .post(RequestBody.create(MediaType.parse("application/zip"), zip))
            .build()
        logger.info(tag, "send $fileName to $url")
        val done = HandlerCallback(this, context, pending, zip)
        sending = true
        legoClient.config.clientInstance.newCall(request)
            .enqueue(LegoNetworkClient.CallbackAdapter(object : LogCallback {
                override fun onResult(success: Boolean, response: String) {
                    done.onResult(success, response)
                    callback?.onResult(success, response)
                }
            }))
    }

    /** Called by [LogUploadTask] when a send has ended: the sends asked for meanwhile run as one. */
    fun sendEnded() {
        sending = false
        if (waiting.isEmpty()) return
        val callbacks = ArrayList(waiting)
        waiting.clear()
        send(object : LogCallback {
            override fun onResult(success: Boolean, response: String) = callbacks.forEach { it?.onResult(success, response) }
        })
    }
}
