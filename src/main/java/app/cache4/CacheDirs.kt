package app.cache4

import com.meituan.robust.ChangeQuickRedirect
import java.io.File

/**
 * The image editor's cache folders, found once and kept.
 */
object CacheDirs {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    @JvmField
    var mediaStoreDir: File? = null
    @JvmField
    var mediaStoreCacheImageDir: File? = null
}
