/*
 * Retries loading a preview image when the user taps it. The patch proxy is checked first. After
 * that, only a load task whose imageStatus is 3 leads to any work: the download for imageUrl is
 * cancelled through ImageDownloadManager. Then, if the view's task still matches that URL, the
 * view is reset and the fragment loads again. A tap in any other status is only tracked.
 */
package app.media.picker.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView
import app.cache.callback.ImageDownloadManager

class ImageDetailRetryClickListener(
    val imageView: ZZSubsamplingScaleImageView,
    val imageUrl: String,
    val fragment: PreviewImageDetailFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Robust hot-fix dispatch; a loaded patch replaces this handler
        if (PatchProxy.proxy(
                arrayOf<Any?>(imageView, imageUrl, fragment, v),
                null,
                PreviewImageDetailFragment.changeQuickRedirect,
                true,
                8042,
                arrayOf<Class<*>>(
                    ZZSubsamplingScaleImageView::class.java,
                    String::class.java,
                    PreviewImageDetailFragment::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // retry only after a failed load
            if (3 == imageView.imageLoadTask.imageStatus) {
                // The cancel runs before the id check, so the download for imageUrl is cancelled
                // even when the view now belongs to another URL.
                ImageDownloadManager.instance.cancel(imageUrl)
                if (imageView.imageLoadTask.isSameId(imageUrl)) {
                    // recycle() and invalidate() reset and redraw the view before
                    // fragment.loadImage() is called.
                    imageView.recycle()
                    imageView.invalidate()
                    fragment.loadImage()
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

}
