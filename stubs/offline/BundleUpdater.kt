// Stand-in for the offline-package library's bundle updater (app.offline.update.bundle; no registry
// serves the library): asks the backend for the package list, downloads each new package's zip,
// unpacks it under OfflinePaths.rootDir and answers page URLs from the unpacked files.
package app.offline.update.bundle

import app.offline.OfflinePackageManager
import app.offline.config.OfflinePaths
import app.offline.update.bundle.util.BundleFileUtils
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.webview.container.network.NetworkResponse
import logging.WebResourceLog
import network.HttpClientProvider
import network.NetworkRequest
import network.ResponseCallback
import okhttp3.FormBody
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** One package of the backend's list: its files answer the URLs under [prefix]. */
class BundleInfo {
    var name: String? = null
    var version: String? = null
    var prefix: String? = null
    var zipUrl: String? = null
}

class BundleConfig {
    var packages: List<BundleInfo>? = null
}

/** An unpacked package. */
class Bundle(val name: String, val version: String, val prefix: String, val dir: File)

class BundleUpdater {
    @JvmField
    var updating = false

    @JvmField
    var lastUpdateTime = 0L

    @JvmField
    var updateStartTime = 0L

    /** Unpacked packages by name. */
    val installed = ConcurrentHashMap<String, Bundle>()

    fun isOfflineEnabled(): Boolean = OfflinePackageManager.isEnabled()

    fun log(msg: String) = WebResourceLog.info(msg)

    /** The URL without query and fragment, as packages are keyed. */
    fun cleanUrl(url: String): String = url.substringBefore('#').substringBefore('?')

    /** The unpacked file that serves [url] (a folder URL serves its index.html), or null. */
    fun findFile(url: String): File? {
        val clean = cleanUrl(url)
        for (bundle in installed.values) {
            if (!clean.startsWith(bundle.prefix)) continue
            val rel = clean.substring(bundle.prefix.length).let { if (it.isEmpty() || it.endsWith("/")) it + "index.html" else it }
            val file = File(bundle.dir, rel)
            if (file.isFile && file.canonicalPath.startsWith(bundle.dir.canonicalPath + File.separator)) return file
        }
        return null
    }

    /** Ends an update run: the next may start two minutes later. */
    fun finish() {
        lastUpdateTime = System.currentTimeMillis()
        updating = false
        log("-----------------离线包更新结束，耗时" + (lastUpdateTime - updateStartTime) + "ms-----------------")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val CONFIG_URL = "https://h5offline.example/api/offline/getofflineconfig"
    }
}

/** One update run: the package list, then each package whose version is new. */
class BundleUpdateTask(private val updater: BundleUpdater) : Runnable {
    override fun run() {
        val form = FormBody.Builder()
        for (bundle in updater.installed.values) form.add(bundle.name, bundle.version)
        NetworkRequest.post(BundleUpdater.CONFIG_URL, form.build(), object : ResponseCallback<NetworkResponse<BundleConfig>>() {
            override fun onSuccess(response: NetworkResponse<BundleConfig>) {
                try {
                    if (response.respCode != 0) {
                        updater.log("离线包配置请求失败：" + response.errMsg)
                    } else {
                        response.respData?.packages.orEmpty().forEach { install(it) }
                    }
                } finally {
                    updater.finish()
                }
            }

            override fun onFailure(e: Exception?) {
                WebResourceLog.error("离线包配置请求失败", e)
                updater.finish()
            }
        })
    }

    private fun install(info: BundleInfo) {
        val name = info.name ?: return
        val version = info.version ?: return
        if (updater.installed[name]?.version == version) return
        val zip = File(OfflinePaths.rootDir, "$name.zip")
        val dir = File(OfflinePaths.rootDir, name + "_" + version)
        try {
            HttpClientProvider.getClient().newCall(Request.Builder().url(info.zipUrl!!).build()).execute().use { resp ->
                if (!resp.isSuccessful) throw java.io.IOException("HTTP " + resp.code())
                zip.writeBytes(resp.body()!!.bytes())
            }
            BundleFileUtils.unzip(zip, dir)
            val old = updater.installed.put(name, Bundle(name, version, info.prefix.orEmpty(), dir))
            old?.dir?.deleteRecursively()
            updater.log("离线包 $name 更新到 $version")
        } catch (e: Exception) {
            dir.deleteRecursively()
            WebResourceLog.error("离线包 $name 下载或解压失败", e)
        } finally {
            zip.delete()
        }
    }
}
