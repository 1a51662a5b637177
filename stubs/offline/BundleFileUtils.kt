// Stand-in for the offline-package library's file helper (app.offline.update.bundle.util; no
// registry serves the library): logging and unpacking a package zip.
package app.offline.update.bundle.util

import com.meituan.robust.ChangeQuickRedirect
import logging.WebResourceLog
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

object BundleFileUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun log(msg: String) = WebResourceLog.info(msg)

    /** Unpacks [zip] into [dir]; a file that is no zip throws (java.util.zip.ZipException). */
    @JvmStatic
    fun unzip(zip: File, dir: File) {
        ZipFile(zip).use { zf ->
            for (entry in zf.entries()) {
                val out = File(dir, entry.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) throw IOException("bad entry " + entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    zf.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
            }
        }
    }
}
