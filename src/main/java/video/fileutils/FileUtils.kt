/*
 * Small file helpers that delete single files or whole directory trees and close streams without
 * throwing.
 */
package video.fileutils

import app.log.Logger
import app.upload.media.task.LogTags
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * Description:  video utils
 */
object FileUtils {

    private val TAG = LogTags.formatTag("Video-Utils")

    /**
     * 删除文件
     * @param file 待删除的文件
     * @return 是否成功，文件不存在时也返回 true
     */
    fun deleteFile(file: File): Boolean {
        // Directories are deleted with their contents; deleteRecursively can return false after
        // removing only part of the tree.
        return if (file.exists()) {
            if (file.isDirectory) {
                file.deleteRecursively()
            } else {
                file.delete()
            }
        } else true
    }

    /**
     * 安静的关闭流
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                // Only IOException is caught and logged; any other exception from close still
                // propagates.
                closeable.close()
            } catch (e: IOException) {
                Logger.e(Logger.WARN, TAG + " -> safeClose err", e)
            }
        }
    }

}
