/*
 * Keeps a directory of cached files bounded by age and size, naming each file by the hash code of
 * a key built from its URL's parameters. getCacheFile maps a URL to a File without touching the
 * disk. trimCache holds the instance lock, so only one sweep runs at a time. It removes temp files
 * older than ten minutes and cache files older than seven days. When the remaining total reaches
 * cacheMaxBytes, it keeps only the newest tenth of that budget.
 */
package app.cache2

import android.text.TextUtils
import app.config2.Defaults
import app.log.Logger
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.LinkedList

class CacheManager(private val cacheDir: File, val cacheMaxBytes: Long) {

    /**
     * This lives inside cacheDir, but the main sweep skips it because it is a directory. It is
     * swept separately with a ten-minute age limit.
     */
    val tempDir: File = File(cacheDir, ".temp")
    var cacheTotalLength = 0L

    init {
        Logger.log("CacheManager init cacheDir=$cacheDir cacheMaxBytes=$cacheMaxBytes")
    }

    @Synchronized
    fun trimCache(): Long {
        Defaults.instance.assertSubThread()

        var deleteCount = 0
        var deleteSize = 0L
        val start = System.currentTimeMillis()
        try {
            // One timestamp, taken on entry, is used for every age check, so all files are judged
            // against the same moment.
            val now = start
            // listFiles returns null for a missing or unreadable directory, so that sweep is
            // skipped. Temp deletions are not counted in deleteCount or deleteSize.
            tempDir.listFiles()?.forEach { file ->
                // temp 文件最大维护最近10分钟的文件
                if (now - file.lastModified() > 10 * 60 * 1000) {
                    file.delete()
                }
            }

            cacheDir.listFiles()?.let { files ->
                val entries = LinkedList<Entry>()
                var totalSize = 0L
                // Only regular files are considered, which leaves out the .temp directory.
                // lastModified is read once and reused for both the age test and the sort.
                files.forEach { file ->
                    if (file.isFile) {
                        if (!file.exists()) {
                            file.delete()
                        }
                        val lastModified = file.lastModified()
                        // Files past seven days are deleted and counted. Survivors are recorded,
                        // and their sizes are summed into totalSize, which drives the size check.
                        if (now - lastModified > 7 * 24 * 60 * 60 * 1000) {
                            deleteSize += file.length()
                            deleteCount++
                            file.delete()
                        } else {
                            val entry = Entry().apply {
                                this.file = file
                                this.lastModified = lastModified
                                this.size = file.length()
                                entries.add(this)
                            }

                            totalSize += entry.size
                        }
                    }
                }
                entries.sort()
                // over the limit: keep the newest files up to a tenth of the limit, delete the rest
                if (totalSize >= cacheMaxBytes) {
                    var mark = false
                    var tempSize = 0L
                    // For example, with a 100 MB limit and newest-first sizes of 4, 5, 3 and 8 MB,
                    // the running totals are 4, 9 and 12. The total crosses 10 MB at the third
                    // file, so the first three are kept and the 8 MB file and everything older are
                    // deleted.
                    entries.forEach { entry ->
                        if (mark) {
                            deleteSize += entry.size
                            deleteCount++
                            entry.file!!.delete()
                        } else {
                            tempSize += entry.size
                            if (tempSize >= cacheMaxBytes / 10) {
                                mark = true
                            }
                        }
                    }
                }
            }
            Logger.logFormat("CacheManager cacheDefragmentation deleteCount=%s deleteSize=%s timeCost=%s",
                    deleteCount, deleteSize, System.currentTimeMillis() - start)
        } catch (e: Exception) {
            Logger.error(Logger.WARN, "CacheManager cacheDefragmentation Exception", e)
            // Any exception stops the sweep and returns -1, and files already deleted stay
            // deleted. Otherwise the result is the number of bytes removed, which is 0 when
            // nothing was removed.
            return -1
        }
        return deleteSize
    }

    /**
     * If no parameters are parsed, the whole URL is hashed instead. Because the signature
     * parameters are dropped, the same URL re-signed maps to the same file.
     */
    fun getCacheFile(imageUrl: String): File {
        val params = getParams(imageUrl)
        var key = encodeParams(params) ?: imageUrl
        return File(cacheDir, key.hashCode().toString())
    }

    private fun getParams(url: String): MutableMap<String, String>? {
        var params: MutableMap<String, String>? = null
        if (url.isNotEmpty()) {
            val pairs = url.split("&")
            pairs.forEach {
                val nameValue = it.split("=")
                // A piece is kept only when both the name and the value are non-empty. A value
                // containing '=' splits into more than two parts and is dropped.
                if (nameValue.size == 2 && !TextUtils.isEmpty(nameValue[0]) && !TextUtils.isEmpty(nameValue[1])) {
                    params = params ?: mutableMapOf()
                    // When a name repeats, its first value wins.
                    params!![nameValue[0]]?.let { return@forEach }
                    // A malformed escape is printed, and that parameter is left out.
                    try {
                        params!![nameValue[0]] = URLDecoder.decode(nameValue[1], "utf-8")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                } else if (nameValue.size == 1) {
                    params = params ?: mutableMapOf()
                    params!![nameValue[0]]?.let { return@forEach }
                    if (!TextUtils.isEmpty(nameValue[0])) {
                        params!![nameValue[0]] = ""
                    }
                }
            }
        }
        return params
    }

    private fun encodeParams(params: MutableMap<String, String>?): String? {
        // A null or empty map makes getCacheFile fall back to hashing the raw URL.
        if (params.isNullOrEmpty()) return null

        // the signature parameters are left out of the cache key
        val list = mutableListOf("q-sign-time", "q-key-time", "q-signature")
        // This removal changes the caller's map in place.
        list.forEach {
            params.remove(it)
        }

        val pStr = ArrayList<String>(params.size)
        // mutableMapOf keeps insertion order, so the order of parameters in the URL changes the
        // key. Names and values are URL-encoded again as UTF-8.
        params.forEach {
            pStr.add(URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value ?: "", "UTF-8"))
        }
        return pStr.joinToString("&")
    }

    /**
     * Holds one cache file with its modification time and size as read during the scan.
     */
    private class Entry : Comparable<Entry> {
        var file: File? = null
        var lastModified = 0L
        var size = 0L

        // newest first
        override fun compareTo(other: Entry): Int {
            return (other.lastModified - lastModified).toInt()
        }
    }
}
