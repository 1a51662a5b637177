package app.cache.callback

import app.download.listener.DownloadListener
import app.thread.config.ThreadChecks
import app.service.FileUtil
import app.service.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import app.log.Logger
import o.k.a.m_2
import o.k.d.j_2
import java.io.File

/**
 * Listener for one image download: the bytes land in tempFile, then are copied into task.file
 * while the file cache size total is kept up to date.
 */
class ImageDownloadCallback(private val task: ImageDownloadManager.DownloadTask, private val downloadManager: ImageDownloadManager,
                            private val tempFile: File) : DownloadListener() {

    override fun onDownloading(model: LaunchDownloadModel) {
        // When a hot patch supplies this method, its body is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(model), this, changeQuickRedirect, false, 10314, arrayOf<Class<*>>(LaunchDownloadModel::class.java), Void.TYPE).isSupported) return
        task.currentSize = model.currentLength
        task.totalSize = model.totalLength
        downloadManager.taskCache.notifyDownloading(task.url, model)
        Logger.formatLog("ImageDownloadManager %s onDownloading", task.url)
    }

    override fun onDownloadSuccess(model: LaunchDownloadModel) {
        if (PatchProxy.proxy(arrayOf<Any>(model), this, changeQuickRedirect, false, 10315, arrayOf<Class<*>>(LaunchDownloadModel::class.java), Void.TYPE).isSupported) return

        j_2(task.file)
                .d(o.n.a.c())
                .c(m_2<File, File> { destFile: File ->
                    // 文件缓存管理
                    val fileHelper = ServiceLocator.fileHelper as FileUtil
                    fileHelper.prepareFile(destFile)
                    fileHelper.copyFile(tempFile.absolutePath, destFile.absolutePath)
                    val fileCache = downloadManager.getFileCache()
                    // Locking fileCache keeps concurrent completions from interleaving the
                    // read-modify-write of cacheTotalLength.
                    synchronized(fileCache) {
                        // The copy and trim run under this lock and must not run on the main
                        // thread.
                        ThreadChecks.asserter.assertSubThread()
                        // A zero total means the cache size has not been computed yet
                        if (fileCache.cacheTotalLength == 0L) {
                            Logger.log("CacheManager markWriteFile init")
                            // A non-zero value keeps this branch from running again for the next
                            // file.
                            fileCache.cacheTotalLength = 1L
                            fileCache.trimCache()
                        }
                        fileCache.cacheTotalLength += destFile.length()
                        Logger.formatLog("CacheManager markWriteFile cacheTotalLength=%s cacheMaxBytes=%s",
                                fileCache.cacheTotalLength, fileCache.cacheMaxBytes)
                        // Example: cacheMaxBytes 50 MB and a total of 49 MB plus a 2 MB file gives
                        // 51 MB, so the cache is trimmed.
                        if (fileCache.cacheTotalLength > fileCache.cacheMaxBytes) {
                            fileCache.cacheTotalLength = 1L
                            fileCache.trimCache()
                        }
                    }
                    // 删除临时文件
                    try {
                        // The temp file is removed only after the copy. A failure here is logged,
                        // and destFile is still passed on.
                        tempFile.delete()
                    } catch (tr: Exception) {
                        Logger.logException(30, "ImageDownloadManager delete temp file Exception", tr)
                    }
                    destFile
                })
                .d(o.h.c.a.a())
                .g { _: File ->
                    task.state = task.stateComplete
                    downloadManager.taskCache.notifyComplete(task.url)
                    Logger.formatLog("ImageDownloadManager %s onComplete", task.url)
                }
    }


    override fun onDownloadError(model: LaunchDownloadModel, e: Exception, errorCode: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(model, e, errorCode), this, changeQuickRedirect, false, 10316, arrayOf<Class<*>>(LaunchDownloadModel::class.java, java.lang.Exception::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        task.state = task.stateError
        downloadManager.taskCache.notifyError(task.url)
        Logger.formatLog("ImageDownloadManager ${task.url} onError", task.url)
    }

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
