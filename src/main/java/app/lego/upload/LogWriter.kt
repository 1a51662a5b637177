package app.lego.upload

import android.text.TextUtils
import app.lego.log.LegoLogger
import app.lego.util.FileUtils
import app.track.upload.LegoClient
import java.io.File
import java.net.URLEncoder

class LogWriter(private val legoClient: LegoClient) {
    private val tag = LegoLogger.logger.tagOf(LogWriter::class.java)
    fun writeLog(entry: LegoLogEntry?) {
        // A null entry is ignored without writing a file or changing any state.
        entry ?: return
        // 各字段以 \u0001 分隔
        val logContent = StringBuffer()
            .append(entry.cookId).append("\u0001")
            .append(entry.userid).append("\u0001")
            .append("58IPv4ht").append("\u0001")
            .append("2,7_lego").append("\u0001")
            .append("v1.0.2").append("\u0001")
            .append(System.currentTimeMillis()).append("\u0001")
            .append(entry.cate).append("\u0001")
            .append(entry.city).append("\u0001")
            .append(entry.backup).append("\u0001")
            .append(entry.pageType).append("\u0001")
            .append(entry.actionType).append("\u0001")
            .append(entry.source).append("\u0001")
            .append(entry.idPool).append("\u0001")
            .append(entry.dataPool)
        val content = logContent.toString().trim()
        // 写入文件
        writeLogToFile(content, entry.isOpenClient)

        val context = legoClient.context

        // 是否有未发送日志
        val gate = legoClient.recoveryChecker
        // Read before updateHasLog below, so it reflects only logs pending before this write. An
        // entry written while the mask is 0 never starts a send here. Any set bit counts.
        val isLogFileExist = gate.client.fileWriter.getInt(context, "actionlog_haslog") > 0

        // 标记 marking 或 openclient 存在日志
        val lastHasLog = if (entry.isOpenClient) LOG_TYPE_OPENCLIENT else LOG_TYPE_MARKING
        // This runs whether or not writeLogToFile succeeded, because that method catches its own
        // errors.
        legoClient.recoveryChecker.updateHasLog(context, true, lastHasLog)

        // 有未发送日志：超过发送间隔、需立即上报或仍在立即上报时间窗内时发送
        if (isLogFileExist) {
            if (!legoClient.recoveryChecker.isOverTime(context)) {
                if (!legoClient.getRealtime()) {
                    val endTimestamp = legoClient.reportImmediatelyEndTimestamp
                    // The window is open only while the end timestamp is positive and still in the
                    // future. Example: an end 5000 ms after now gives 5000 > 0, so it is open.
                    val inImmediateWindow =
                        endTimestamp > 0 && endTimestamp - System.currentTimeMillis() > 0
                    if (!inImmediateWindow) {
                        return
                    }
                }
            }
            legoClient.startSendLog(10)
        }
    }

    private fun writeLogToFile(content: String, isOpenClient: Boolean) {
        // From writeLog the content is never empty, because the separators are always present.
        if (TextUtils.isEmpty(content)) {
            return
        }
        try {
            val logDir = legoClient.logDir
            if (!logDir.exists()) {
                // The result of mkdirs is not checked here.
                logDir.mkdirs()
                legoClient.logger.log(tag, "@W@ writeLogToFile logDir mkdirs")
            }
            val file = if (isOpenClient) File(logDir, "openclient.txt") else File(logDir, "marking.txt")
            // URL encoding keeps each record on one line: CR and LF in field values become %0D and
            // %0A, and the appended CRLF marks the end of the record.
            val encoded = URLEncoder.encode(content, "utf-8")
            FileUtils.append(file, encoded + "\r\n")
            legoClient.logger.info(tag, "@W@ writeLegoLog content** $content")
        } catch (e: Throwable) {
            legoClient.logger.error(e, tag, "@W@ writeLogToFile Error")
        }
    }

    companion object {
        /**
         * These are bit values in the shared has-log mask. They must stay distinct powers of two
         * so updateHasLog can set and clear each one independently.
         */
        private const val LOG_TYPE_OPENCLIENT = 1
        private const val LOG_TYPE_MARKING = 2
    }
}
