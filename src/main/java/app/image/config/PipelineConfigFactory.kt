/*
 * Builds a Fresco ImagePipelineConfig. create first picks a cache base directory, then wires in
 * the OkHttp fetcher, downsampled RGB_565 decoding, the memory cache supplier and trimmable
 * registry, both listener sets and two disk caches. Each call creates a new config along with new
 * supplier, registry and fetcher objects.
 */
package app.image.config

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.facebook.common.util.ByteConstants
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.listener.RequestListener2
import okhttp3.OkHttpClient
import java.io.File
import java.util.HashSet

object PipelineConfigFactory {
    @JvmField
    val maxMemory = Runtime.getRuntime().maxMemory().toInt()

    init {
        val memCacheSize = maxMemory / 4
    }

    fun create(context: Context, okHttpClient: OkHttpClient): ImagePipelineConfig {
        // 优选外部存储，失败后使用内部
        var basePath: File?
        try {
            // externalCacheDir may return null even when storage is mounted. That case is caught
            // later by the elvis fallbacks to cacheDir, while a thrown exception switches to
            // cacheDir right here.
            basePath =
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) context.externalCacheDir else context.cacheDir
        } catch (e: Exception) {
            e.printStackTrace()
            basePath = context.cacheDir
        }

        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel. The main and
        // small-image disk caches share basePath but use separate directory names. Their caps at
        // normal, low and very low disk space are 50/30/10 MB for the main cache and 50/10/5 MB
        // for the small cache.
        val pipelineBuilder = ImagePipelineConfig.newBuilder(context)
            .setNetworkFetcher(OkHttpNetworkFetcher(okHttpClient))
            .setDownsampleEnabled(true)
            .setBitmapsConfig(Bitmap.Config.RGB_565)
            .setMemoryTrimmableRegistry(TrimmableRegistry())
            .setBitmapMemoryCacheParamsSupplier(MemoryCacheParamsSupplier(context))
            .setRequestListener2s(ForwardingRequestListener.run {
                // Fresco takes listeners as a set, so the singleton becomes that set's only
                // element. Inside run, this@run refers to ForwardingRequestListener.
                return@run HashSet<RequestListener2>().apply {
                    add(this@run)
                }
            })
            .setMainDiskCacheConfig(
                com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(basePath ?: context.cacheDir)
                    .setBaseDirectoryName("fresco_images")
                    .setMaxCacheSize(50L * ByteConstants.MB)
                    .setMaxCacheSizeOnLowDiskSpace(30L * ByteConstants.MB)
                    .setMaxCacheSizeOnVeryLowDiskSpace(10L * ByteConstants.MB)
                    .build()
            )
            .setSmallImageDiskCacheConfig(
                com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(basePath ?: context.cacheDir)
                    .setBaseDirectoryName("fresco_images_small")
                    .setMaxCacheSize(50L * ByteConstants.MB)
                    .setMaxCacheSizeOnLowDiskSpace(10L * ByteConstants.MB)
                    .setMaxCacheSizeOnVeryLowDiskSpace(5L * ByteConstants.MB)
                    .build()
            ).setRequestListeners(NoOpRequestListener.instance.run {
                // The same pattern for the older RequestListener interface, which registers only
                // the shared no-op instance.
                return@run HashSet<RequestListener>().apply {
                    add(this@run)
                }
            })


        return pipelineBuilder.build()
    }

}
