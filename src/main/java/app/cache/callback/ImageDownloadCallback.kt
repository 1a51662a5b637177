/*
 * Receives download progress, success and error events for one image task and relays them to the
 * manager's task cache by URL. On success, the downloaded temporary file is copied to the task's
 * destination on an IO thread. The shared file cache's running size is then updated under its lock
 * and trimmed when needed, and the temporary file is removed. After that, the task is marked
 * complete on the main thread. Errors mark the task failed at once.
 */
package app.cache.callback

import app.platform.module.filetransfer.listener.DownloadListener
import app.config2.Defaults
import app.service.FileUtil
import app.service.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import app.log.Logger
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.io.File

class ImageDownloadCallback(private val task: ImageDownloadManager.DownloadTask, private val downloadManager: ImageDownloadManager,
                            private val tempFile: File) : DownloadListener() {

    override fun onDownloading(model: LaunchDownloadModel) {
        if (PatchProxy.proxy(arrayOf<Any>(model), this, changeQuickRedirect, false, 10314, arrayOf<Class<*>>(LaunchDownloadModel::class.java), Void.TYPE).isSupported) return
        // Sizes are stored on the task before notifying, so the task holds the latest values when
        // the cache is told about progress.
        task.currentSize = model.currentLength
        task.totalSize = model.totalLength
        downloadManager.taskCache.notifyDownloading(task.url, model)
        Logger.formatLog("ImageDownloadManager %s onDownloading", task.url)
    }

    override fun onSuccess(model: LaunchDownloadModel) {
        if (PatchProxy.proxy(arrayOf<Any>(model), this, changeQuickRedirect, false, 10315, arrayOf<Class<*>>(LaunchDownloadModel::class.java), Void.TYPE).isSupported) return

        Observable.just(task.file)
                .observeOn(Schedulers.io())
                .map(Func1<File, File> { destFile: File ->
                    // 文件缓存管理
                    val fileHelper = ServiceLocator.fileHelper as FileUtil
                    fileHelper.prepareFile(destFile)
                    fileHelper.copyFile(tempFile.absolutePath, destFile.absolutePath)
                    val fileCache = downloadManager.fileCache
                    // Locking on the shared cache object keeps concurrent successes from
                    // interleaving their size updates and trims.
                    synchronized(fileCache) {
                        Defaults.instance.assertSubThread()
                        // A zero total means the cache size has not been computed yet
                        if (fileCache.cacheTotalLength == 0L) {
                            Logger.log("CacheManager markWriteFile init")
                            fileCache.cacheTotalLength = 1L
                            fileCache.trimCache()
                        }
                        // The new file's length is added even right after initialisation; e.g.
                        // with cacheMaxBytes 100 and a total of 90, a 20-byte file gives 110,
                        // which exceeds the limit, so the total is reset to 1 and trimCache runs.
                        fileCache.cacheTotalLength += destFile.length()
                        Logger.formatLog("CacheManager markWriteFile cacheTotalLength=%s cacheMaxBytes=%s",
                                fileCache.cacheTotalLength, fileCache.cacheMaxBytes)
                        if (fileCache.cacheTotalLength > fileCache.cacheMaxBytes) {
                            fileCache.cacheTotalLength = 1L
                            fileCache.trimCache()
                        }
                    }
                    // 删除临时文件
                    try {
                        // File.delete returns false instead of throwing when the file cannot be
                        // removed; the catch covers thrown exceptions such as SecurityException.
                        tempFile.delete()
                    } catch (tr: Exception) {
                        Logger.logException(30, "ImageDownloadManager delete temp file Exception", tr)
                    }
                    destFile
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _: File ->
                    task.state = task.STATE_COMPLETE
                    downloadManager.taskCache.notifyComplete(task.url)
                    Logger.formatLog("ImageDownloadManager %s onComplete", task.url)
                }
    }


    override fun onError(model: LaunchDownloadModel, e: Exception, errorCode: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(model, e, errorCode), this, changeQuickRedirect, false, 10316, arrayOf<Class<*>>(LaunchDownloadModel::class.java, java.lang.Exception::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        // The state changes right away on the calling thread, unlike onSuccess, which switches
        // threads before marking completion.
        task.state = task.STATE_ERROR
        downloadManager.taskCache.notifyError(task.url)
        Logger.formatLog("ImageDownloadManager %s onError", task.url)
    }

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
