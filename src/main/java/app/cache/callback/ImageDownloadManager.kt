/*
 * Serves cached image files by URL and coordinates their downloads, using a size-limited
 * CacheManager on disk and an in-memory TaskCache with one DownloadTask per URL. A call to
 * download runs on the main thread, checks on an IO thread whether the cache file exists, then
 * returns to the main thread to report completion, progress or error to the task's listener, or to
 * start a new download. startDownload computes a temp file on an IO thread and hands it to
 * DownloadStartAction on the main thread. Listeners are held weakly, and TaskCache drops tasks
 * whose listener is gone, at most once per five minutes. Nearly every member first calls
 * PatchProxy.proxy, and when that result reports support, its result replaces the normal body.
 */
package app.cache.callback

import app.cache2.CacheManager
import app.service.FileUtil
import app.service.ServiceLocator
import app.service.ResUtils
import app.platform.module.filetransfer.listener.DownloadListener
import app.config2.Defaults
import app.log.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap

class ImageDownloadManager {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Created eagerly when the companion loads, so every caller that gets no proxied result
         * shares this one manager, its file cache and its task map.
         */
        private val INSTANCE = ImageDownloadManager()

        val instance: ImageDownloadManager
            get() {
                val proxy =
                    PatchProxy.proxy(
                        arrayOfNulls(
                            0
                        ), this,
                        changeQuickRedirect,
                        false,
                        10295,
                        arrayOfNulls<Class<*>>(
                            0
                        ), ImageDownloadManager::class.java
                    )
                return if (proxy.isSupported) {

                    proxy.result as ImageDownloadManager
                } else INSTANCE
            }
    }

    /**
     * Built once, on the first read of fileCache that gets no proxied result; later reads reuse
     * the same CacheManager.
     */
    private val cacheLazy: Lazy<CacheManager> = lazy {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(
                0
            ),
            this,
            changeQuickRedirect,
            false,
            10305,
            arrayOfNulls<Class<*>>(
                0
            ),
            Any::class.java
        )
        if (proxy.isSupported) {
            proxy.result as CacheManager
        } else {
            val proxy2: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls(
                    0
                ),
                this,
                changeQuickRedirect,
                false,
                10304,
                arrayOfNulls<Class<*>>(
                    0
                ),
                CacheManager::class.java
            )
            if (proxy2.isSupported) {
                proxy2.result as CacheManager
            } else {
                val storageDirs = ServiceLocator.storageDirs as ResUtils
                var externalDir = storageDirs.externalDir()
                // A null or empty external directory falls back to the second directory, so the
                // cache always gets a parent path.
                if (externalDir == null || externalDir.isEmpty()) {
                    externalDir = storageDirs.fallbackDir()
                }
                // The size limit works out to 50 × 1024 × 1024 × 2 = 104857600 bytes, which is 100
                // MiB, under an "imagepreviewer" subdirectory.
                CacheManager(File(externalDir, "imagepreviewer"), 50L * 1024L * 1024L * 2)
            }
        }
    }

    /**
     * Each read asks PatchProxy again, and only falls through to the lazy instance when no proxied
     * cache is given.
     */
    val fileCache: CacheManager
        get() {
            return PatchProxy.proxy(
                arrayOfNulls(
                    0
                ),
                this,
                changeQuickRedirect,
                false,
                10285,
                arrayOfNulls<Class<*>>(
                    0
                ),
                CacheManager::class.java
            )
                .let {
                    if (it.isSupported) it.result as CacheManager else cacheLazy.value
                }
        }

    /**
     * Backed by a plain HashMap. download and cancel assert the main thread before they touch it,
     * and the notify calls run in subscribers observed on the main thread.
     */
    val taskCache = TaskCache()


    /**
     * Resolves the URL to its cache file and to a shared task, then decides on the main thread
     * between reporting a cached result, attaching to a running download, repeating an earlier
     * error, or starting a fresh download.
     */
    fun download(
        url: String,
        listener: DownloadListener?
    ) {
        val proxy =
            PatchProxy.proxy(
                arrayOf<Any?>(
                    url,
                    listener
                ), this,
                changeQuickRedirect,
                false,
                10286,
                arrayOf<Class<*>>(
                    String::class.java,
                    DownloadListener::class.java
                ),
                Void.TYPE
            )
        if (proxy.isSupported) {
            return
        }
        // Must be called on the main thread, because the task map below is not synchronized.
        Defaults.instance.assertMainThread()
        val file = fileCache.getCacheFile(url)
        // A second call for the same URL gets the same task object, with its file and listener
        // replaced by this call's values.
        val task = taskCache.getOrCreate(url, file, listener)
        Observable
            .just(task)
            .observeOn(Schedulers.io())
            .map<Boolean> { task2: DownloadTask ->
                synchronized(fileCache) {
                    Defaults.instance.assertSubThread()
                }
                val exists = file.exists()
                if (exists) {
                    // Touch the cached file so it counts as recently used
                    val currentTimeMillis = System.currentTimeMillis()
                    // The modification time only moves forward. An existing file with a newer
                    // timestamp is left as it is.
                    if (currentTimeMillis > file.lastModified()) {
                        try {
                            file.setLastModified(currentTimeMillis)
                        } catch (e: Exception) {
                            Logger.error(Logger.WARN, "ImageDownloadManager setLastModified Exception", e)
                        }
                    }
                }
                // Only the existence result goes back to the main thread. The branches below
                // compare it with the task state, which may have changed while the IO check ran.
                java.lang.Boolean.valueOf(exists)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aBoolean: Boolean ->
                if (aBoolean) {
                    task.state = task.STATE_COMPLETE
                    taskCache.notifyComplete(url)
                    Logger.logFormat(
                        "ImageDownloadManager download %s COMPLETE0",
                        url
                    )
                } else if (task.state == task.STATE_COMPLETE) {
                    taskCache.notifyComplete(url)
                    Logger.logFormat(
                        "ImageDownloadManager download %s COMPLETE1",
                        url
                    )
                } else if (task.state == task.STATE_DOWNLOADING) {
                    // Points the running task at this caller's listener, then sends a progress
                    // snapshot right away so the caller does not wait for the next update.
                    task.listener = WeakReference(listener)
                    taskCache.notifyDownloading(
                        url,
                        task.toModel()
                    )
                    Logger.logFormat(
                        "ImageDownloadManager download %s DOWNLOADING",
                        url
                    )
                } else if (task.state == task.STATE_ERROR) {
                    taskCache.notifyError(url)
                    Logger.logFormat("ImageDownloadManager download %s ERROR", url)
                } else {
                    // Marked as downloading before the asynchronous start, so a repeated request
                    // that arrives in the meantime takes the downloading branch and does not start
                    // a second transfer.
                    task.state = task.STATE_DOWNLOADING
                    startDownload(task)
                    Logger.logFormat(
                        "ImageDownloadManager download %s START_DOWNLOAD",
                        url
                    )
                }
            }
    }

    /**
     * Builds the temp path on an IO thread and delivers it on the main thread to
     * DownloadStartAction, together with the task and this manager.
     */
    private fun startDownload(task: DownloadTask) {
        val proxy =
            PatchProxy.proxy(
                arrayOf<Any?>(
                    task
                ),
                this,
                changeQuickRedirect,
                false,
                10288,
                arrayOf<Class<*>>(
                    DownloadTask::class.java
                ),
                Void.TYPE
            )
        if (proxy.isSupported) {
            return
        }
        Observable
            .just<File>(task.file)
            .observeOn(Schedulers.io())
            .map<File> { file: File ->
                val cacheManager = fileCache
                // Temp file is named after the hash code of the target file name
                val md5 = File(
                    cacheManager.tempDir,
                    file.name.hashCode().toString() + ""
                )
                (ServiceLocator.fileHelper as FileUtil).prepareFile(md5)
                // A failed delete is only logged, and the same path is still emitted downstream.
                try {
                    md5.delete()
                } catch (e: Exception) {
                    Logger.error(
                        30,
                        "ImageDownloadManager delete temp Error1",
                        e
                    )
                }
                md5
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DownloadStartAction(task, this))
    }

    /**
     * Forgets the task for this URL. Any later notify for it finds no task and only logs. This
     * method does not stop a transfer already in progress.
     */
    fun cancel(
        url: String
    ) {
        val proxy =
            PatchProxy.proxy(
                arrayOf<Any?>(
                    url
                ),
                this,
                changeQuickRedirect,
                false,
                10287,
                arrayOf<Class<*>?>(
                    String::class.java
                ),
                Void.TYPE
            )
        if (proxy.isSupported) {
            return
        }
        Defaults.instance.assertMainThread()
        // Removal also gives the throttled expiry sweep a chance to run.
        taskCache.removeTask(url)
    }

    /**
     * Mutable record for one URL, kept by TaskCache. A state of 0 matches none of the named
     * constants and means no download has started yet, which sends download into its start branch.
     */
    class DownloadTask(
        val url: String,
        file: File,
        var listener: WeakReference<DownloadListener?>?
    ) {
        var file: File = file
            set(value) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(
                            value
                        ), this,
                        changeQuickRedirect,
                        false,
                        10296,
                        arrayOf<Class<*>>(
                            File::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = value
            }
        /**
         * Both sizes are copied into every model built by toModel.
         */
        var totalSize: Long = 0
        var currentSize: Long = 0
        /**
         * The state constants are per-instance vals, so callers compare against them through a
         * task, as in task.STATE_COMPLETE.
         */
        val STATE_DOWNLOADING = 1 //正在下载
        val STATE_ERROR = 2 //下载失败
        val STATE_COMPLETE = 3 //下载完成
        var state = 0

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Returns a fresh snapshot on each call, so listeners see the sizes as they stood at that
         * moment.
         */
        fun toModel():
                LaunchDownloadModel {
            val proxy =
                PatchProxy.proxy(
                    arrayOfNulls(
                        0
                    ), this,
                    changeQuickRedirect,
                    false,
                    10297,
                    arrayOfNulls<Class<*>>(
                        0
                    ),
                    LaunchDownloadModel::class.java
                )
            return if (proxy.isSupported) {
                proxy.result as LaunchDownloadModel
            } else {
                val downloadModel = LaunchDownloadModel(url, file.absolutePath)
                downloadModel.currentLength = currentSize
                downloadModel.totalLength = totalSize
                downloadModel
            }
        }

    }

    /**
     * Keeps at most one task per URL. Entries leave through notifyComplete, removeTask, or the
     * expiry sweep.
     */
    class TaskCache {
        private val tasks = HashMap<
                String, DownloadTask>()

        /**
         * Example: two views ask for the same URL, and the second call rebinds the existing task
         * to its file and listener, so only the second view's listener is notified from then on.
         */
        fun getOrCreate(
            url: String,
            file: File,
            listener: DownloadListener?
        ): DownloadTask {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any?>(
                        url,
                        file,
                        listener
                    ), this,
                    changeQuickRedirect,
                    false,
                    10298,
                    arrayOf<Class<*>>(
                        String::class.java,
                        File::class.java,
                        DownloadListener::class.java
                    ),
                    DownloadTask::class.java
                )
            if (proxy.isSupported) {
                return proxy.result as DownloadTask
            }
            // The sweep runs before the lookup, so a task whose listener was collected is dropped
            // and then created again as a new task with state 0.
            cleanExpiredTasks()
            val task = tasks[url]
            return if (null == task) {
                val newTask =
                    DownloadTask(
                        url,
                        file,
                        WeakReference(
                            listener
                        )
                    )
                tasks[url] = newTask
                newTask
            } else {
                task.file = file
                task.listener = WeakReference(
                    listener
                )
                task
            }

        }

        fun removeTask(url: String) {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any?>(
                        url
                    ), this,
                    changeQuickRedirect,
                    false,
                    10299,
                    arrayOf<Class<*>>(
                        String::class.java
                    ),
                    Void.TYPE
                )
            if (proxy.isSupported) {
                return
            }
            // Removing a URL that is not in the map does nothing, but the sweep still runs.
            tasks.remove(url)
            cleanExpiredTasks()
        }

        // Drops tasks whose listener has been collected, at most once every five minutes
        fun cleanExpiredTasks() {
            val proxy =
                PatchProxy.proxy(
                    arrayOfNulls(
                        0
                    ), this,
                    changeQuickRedirect,
                    false,
                    10303,
                    arrayOfNulls<Class<*>>(
                        0
                    ),
                    Void.TYPE
                )
            if (proxy.isSupported) {
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            // The window is 5 × 60 × 1000 = 300000 ms. lastCleanTime starts at construction, so
            // the first real sweep comes at least five minutes after this cache is created.
            if (currentTimeMillis - lastCleanTime < 5 * 60 * 1000) {
                Logger.log("ImageDownloadDebug cleanExpiredTask ignore, lastTime=$lastCleanTime")
                return
            }
            lastCleanTime = currentTimeMillis
            val size = tasks.size
            val iterator: MutableIterator<MutableMap.MutableEntry<String, DownloadTask>> =
                tasks.entries.iterator()
            while (iterator.hasNext()) {
                val entry =
                    iterator.next()
                val weakReference: WeakReference<DownloadListener?>? = entry.value.listener
                // Covers both a missing reference and a collected listener. Tasks that are still
                // downloading are removed too, and their progress then has no map entry to report
                // to.
                if (null == weakReference?.get()) {
                    iterator.remove()
                }
            }
            Logger.log("ImageDownloadDebug cleanExpiredTask before=$size after=${tasks.size}")
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Declared after the companion but set at construction, before any call can read it.
         */
        private var lastCleanTime = System.currentTimeMillis()

        fun notifyComplete(url: String) {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any?>(
                        url
                    ), this,
                    changeQuickRedirect,
                    false,
                    10300,
                    arrayOf<Class<*>>(
                        String::class.java
                    ),
                    Void.TYPE
                )
            if (proxy.isSupported) {
                return
            }
            // The task is removed before its listener runs, so a later download for this URL
            // creates a new task and finds the finished file through its existence check.
            val task = tasks.remove(url)
            if (task != null) {
                val listener = task.listener?.get()
                // A collected listener only skips the callback. The task is still removed.
                listener?.onSuccess(task.toModel())
                Logger.logFormat(
                    "ImageDownloadDebug notifyComplete url=%s, listener=%s",
                    url,
                    listener
                )
            } else {
                Logger.logFormat(
                    "ImageDownloadDebug notifyComplete url=%s, task=null",
                    url
                )
            }
        }

        /**
         * Leaves the task in the map. The model comes from the caller and is not rebuilt from the
         * task.
         */
        fun notifyDownloading(url: String, model: LaunchDownloadModel) {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any?>(
                        url,
                        model
                    ), this,
                    changeQuickRedirect,
                    false,
                    10302,
                    arrayOf<Class<*>>(
                        String::class.java,
                        LaunchDownloadModel::class.java
                    ),
                    Void.TYPE
                )
            if (proxy.isSupported) {
                return
            }
            val task = tasks[url]
            if (task != null) {
                // Does nothing when the URL is unknown or the listener has been collected.
                task.listener?.get()?.onDownloading(model)
            }
        }

        /**
         * Leaves the task in the map, so its error state persists for later download calls.
         */
        fun notifyError(url: String) {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any?>(
                        url
                    ), this,
                    changeQuickRedirect,
                    false,
                    10301,
                    arrayOf<Class<*>>(
                        String::class.java
                    ),
                    Void.TYPE
                )
            if (proxy.isSupported) {
                return
            }
            val task = tasks[url]
            if (task != null) {
                val listener = task.listener?.get()
                // The error callback receives a null second argument and the fixed code -1000.
                listener?.onError(task.toModel(), null, -1000)
                Logger.logFormat(
                    "ImageDownloadDebug notifyError url=%s, listener=%s",
                    url,
                    listener
                )
            } else {
                Logger.logFormat("ImageDownloadDebug notifyError url=%s, task=null", url)
            }
        }
    }
}
