/*
 * Starts a download of the task's URL into the file it is given, attaching an
 * ImageDownloadCallback that holds that same file as its temporary file, so the callback can later
 * copy it to the task's destination.
 */
package app.cache.callback

import app.platform.module.filetransfer.DownloadManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

class DownloadStartAction(private val task: ImageDownloadManager.DownloadTask, private val downloadManager: ImageDownloadManager) : Function1<File, Unit> {

    override fun invoke(file: File) {
        if (PatchProxy.proxy(arrayOf<Any>(file), this, changeQuickRedirect, false, 10312, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) return
        DownloadManager.download(task.url, file.absolutePath, ImageDownloadCallback(task, downloadManager, file))
    }

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
