package app.image.prefetch

import android.graphics.Bitmap
import android.net.Uri

import app.image.util.getScaledUrl
import app.service.ServiceLocator
import app.service.ResUtils
import app.image.prefetch.RemoteLoadCallback
import app.image.prefetch.RemoteLoadState
import g.a.a.a0
import g.a.a.h0
import g.g.e.e_2
import g.g.j.q.b_2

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
) : a0 {
    /**
     * Load state per image url
     */
    private val entries: ConcurrentHashMap<String, RemoteLoadState> = ConcurrentHashMap()
    /**
     * Ensures the listener is told at most once, even if further callbacks arrive after finishing.
     */
    private var notified = false
    /**
     * Always returns null; a loaded bitmap is delivered later by setting asset.e.
     */
    override fun a(asset: h0): Bitmap? {
        val startTime = System.currentTimeMillis()
        var entry = entries[asset.d]
        if (entry != null) {
            // Each url gets at most two attempts and never runs two loads at once.
            if (entry.success || entry.retryCount >= 2 || entry.loading) {
                return null
            }
        } else {
            // New entries start at zero; the increment below makes this attempt number 1.
            entry = RemoteLoadState(success = false, retryCount = 0, loading = true)
            entries[asset.d] = entry
        }
        entry.loading = true
        entry.retryCount = entry.retryCount.plus(1)
        val newUrl = getScaledUrl(asset.d, 0)
        val imageRequest =
            (if (newUrl.isNullOrEmpty()) {
                null
            } else {
                Uri.parse(newUrl)
            })
                ?.let { b_2.c(it) }
                ?.apply {
                    l = false
                }
                ?.a()

        (g.g.g.b.a.c_2.a()
            .a(imageRequest, (ServiceLocator.storage as ResUtils).getDirectory())
                as g.g.e.c_2<g.g.d.h.a<g.g.j.k.c_2>>)
            .e(
                object : g.g.j.g.c_2() {
                    override fun g(bitmap: Bitmap?) {
                        if (bitmap != null && !bitmap.isRecycled) {
                            // The copy is taken before leaving the callback thread, while the
                            // source is known not to be recycled.
                            val bitmapObtain = Bitmap.createBitmap(bitmap)
                            // Callback state changes all run on the main thread, so the notified
                            // check-and-set happens on one thread.
                            GlobalScope.launch(Dispatchers.Main) {
                                entries[asset.d]?.success = true
                                entries[asset.d]?.loading = false
                                asset.e = bitmapObtain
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
                                // A null or recycled bitmap counts as a failed attempt; the url
                                // may be tried again if fewer than two attempts were made.
                                entries[asset.d]?.success = false
                                entries[asset.d]?.loading = false
                                if (canFinish() && !notified) {
                                    notified = true
                                    listener?.loadStart()
                                }
                            }
                        }
                    }

                    override fun e(dataSource: e_2<g.g.d.h.a<g.g.j.k.c_2>>) {
                        GlobalScope.launch(Dispatchers.Main) {
                            entries[asset.d]?.success = false
                            entries[asset.d]?.loading = false
                            if (canFinish() && !notified) {
                                notified = true
                                listener?.loadStart()
                            }
                        }
                    }
                },
                g.g.d.b.a.a
            )

        return null
    }

    // True once all expected assets are tracked and none is still loading or may be retried.
    private fun canFinish(): Boolean {
        // maxSize must match the number of distinct urls, since duplicates share one entry. With
        // maxSize 3 and only two distinct urls, this never returns true.
        return entries.size == maxSize && entries.values.all { it.loading.not() && (it.success || it.retryCount >= 2) }
    }
}
