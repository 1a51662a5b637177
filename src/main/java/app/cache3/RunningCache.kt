/*
 * Builds a single cache directory path once, on first access to the object; the directory itself
 * is not created here.
 */
package app.cache3

import com.meituan.robust.ChangeQuickRedirect
import app.webview.AppConfig

/**
 * 运行时缓存目录：优先使用外部缓存目录，不可用时使用内部缓存目录
 */
object RunningCache {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    /**
     * AppConfig.application must be set before first access, or the !! throws.
     */
    @JvmField
    val cacheDir: String = AppConfig.application!!.externalCacheDir?.let {
        it.absolutePath + "/JsContainer/RunningCache"
    } ?: (AppConfig.application!!.cacheDir.absolutePath + "/JsContainer/RunningCache")

}
