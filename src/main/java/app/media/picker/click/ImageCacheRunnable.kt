/*
 * Shows an already cached image in the preview view when run. It acts only if the patch proxy does
 * not take over, the fragment is still added and has a view, and isSameId on the view's load task
 * returns true for imageUrl. If any check fails, it does nothing, so a view that has moved to
 * another URL keeps its image. When all checks pass, it hides the progress wheel, sets the image
 * source and writes status 2 on the load task.
 */
package app.media.picker.click

import android.net.Uri
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView
import java.io.File

class ImageCacheRunnable(
    val fragment: PreviewImageDetailFragment,
    val imageView: ZZSubsamplingScaleImageView,
    val imageUrl: String,
    val uri: Uri?,
    val cacheFile: File
) : Runnable {
    override fun run() {
        // Robust hot-fix dispatch; a loaded patch replaces this body
        if (!PatchProxy.proxy(
                arrayOf<Any?>(
                    fragment,
                    imageView,
                    imageUrl,
                    uri,
                    cacheFile
                ),
                null,
                PreviewImageDetailFragment.changeQuickRedirect,
                true,
                8057,
                arrayOf<Class<*>>(
                    PreviewImageDetailFragment::class.java,
                    ZZSubsamplingScaleImageView::class.java,
                    String::class.java,
                    Uri::class.java,
                    File::class.java
                ),
                Void.TYPE
            ).isSupported && fragment.isAdded && fragment.view != null && imageView.imageLoadTask.isSameId(
                imageUrl
            )
        ) {
            val binding = fragment.binding
            // binding may be null. Only the wheel update is skipped then; the image is still set.
            if (binding != null) {
                binding.progressWheel.visibility = View.GONE
            }
            // The uri's path wins when it is present. If uri is null, or its path is null, the
            // path of cacheFile is used.
            imageView.setImage(ImageSource.uri(uri?.path ?: cacheFile.absolutePath))
            // The retry listener acts only when this field is 3, so once status 2 is written here,
            // a tap does not trigger a retry.
            imageView.imageLoadTask.imageStatus = 2
        }
    }
}
