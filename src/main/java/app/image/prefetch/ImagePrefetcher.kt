package app.image.prefetch

import android.graphics.Bitmap
import android.net.Uri

import image.display.ImageLoadHelper
import app.service.ServiceLocator
import app.service.ResUtils
import app.image.prefetch.RemoteLoadCallback
import app.image.prefetch.RemoteLoadState
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.concurrent.ConcurrentHashMap

/**
 * Prefetches image assets through the image pipeline and tells [listener] once every asset
 * has either loaded or run out of retries.
 */
class ImagePrefetcher(
    private val listener: RemoteLoadCallback?,
    private val maxSize: Int
) : ImageAssetDelegate {
    /**
     * Load state per image asset id
     */
    private val entries: ConcurrentHashMap<String, RemoteLoadState> = ConcurrentHashMap()
    /**
     * Ensures the listener is told at most once, even if further callbacks arrive after finishing.
     */
    private var notified = false
    /**
     * Always returns null; a loaded bitmap is delivered later by setting asset.bitmap.
     */
    override fun fetchBitmap(asset: LottieImageAsset): Bitmap? {
        val startTime = System.currentTimeMillis()
        var entry = entries[asset.id]
        if (entry != null) {
            // Each asset gets at most two attempts and never runs two loads at once.
            if (entry.success || entry.retryCount >= 2 || entry.loading) {
                return null
            }
        } else {
            // New entries start at zero; the increment below makes this attempt number 1.
            entry = RemoteLoadState(success = false, retryCount = 0, loading = true)
            entries[asset.id] = entry
        }
        entry.loading = true
        entry.retryCount = entry.retryCount.plus(1)
        val newUrl = ImageLoadHelper.getScaledUrl(asset.fileName, 0)
        val imageRequest =
            (if (newUrl.isNullOrEmpty()) {
                null
            } else {
                Uri.parse(newUrl)
            })
                ?.let { ImageRequestBuilder.newBuilderWithSource(it) }
                ?.disableMemoryCache()
                ?.build()

        Fresco.getImagePipeline()
            .fetchDecodedImage(imageRequest, (ServiceLocator.storage as ResUtils).getDirectory())
            .subscribe(
                object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null && !bitmap.isRecycled) {
                            // The copy is taken before leaving the callback thread, while the
                            // source is known not to be recycled.
                            val bitmapObtain = Bitmap.createBitmap(bitmap)
                            // Callback state changes all run on the main thread, so the notified
                            // check-and-set happens on one thread.
                            GlobalScope.launch(Dispatchers.Main) {
                                entries[asset.id]?.success = true
                                entries[asset.id]?.loading = false
                                asset.bitmap = bitmapObtain
                                if (canFinish() && !notified) {
                                    notified = true
                                    // If any asset ended in failure, loadStart is sent instead of
                                    // loadComplete.
                                    val isLoadCompleted = entries.values.all { it.success }
                                    if (isLoadCompleted) {
                                        listener?.loadComplete()
                                    } else {
                                        listener?.loadStart()
                                    }
                                }
                            }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                // A null or recycled bitmap counts as a failed attempt; the asset
                                // may be tried again if fewer than two attempts were made.
                                entries[asset.id]?.success = false
                                entries[asset.id]?.loading = false
                                if (canFinish() && !notified) {
                                    notified = true
                                    listener?.loadStart()
                                }
                            }
                        }
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        GlobalScope.launch(Dispatchers.Main) {
                            entries[asset.id]?.success = false
                            entries[asset.id]?.loading = false
                            if (canFinish() && !notified) {
                                notified = true
                                listener?.loadStart()
                            }
                        }
                    }
                },
                CallerThreadExecutor.getInstance()
            )

        return null
    }

    // True once all expected assets are tracked and none is still loading or may be retried.
    private fun canFinish(): Boolean {
        // maxSize is the number of assets without a bitmap, the ones the animation asks for; assets
        // sharing a url each have their own entry.
        return entries.size == maxSize && entries.values.all { it.loading.not() && (it.success || it.retryCount >= 2) }
    }
}
