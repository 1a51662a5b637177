/*
 * Shows the result of a preview image load when run. It reads the load task through a
 * Ref.ObjectRef, so element is read when run() executes, not when the runnable is built. All these
 * checks must pass: the patch proxy does not take over, the fragment is added and has a view, the
 * fragment's imageUri still equals newImageUri, and the task in element is non-null and matches
 * currentImageUrl. If any check fails, nothing happens. When all pass, it hides the progress
 * wheel, shows the image and records the URL on the task.
 */
package app.media.picker.click

import android.net.Uri
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView
import kotlin.jvm.internal.Ref

class ImageLoadRunnable(
    val fragment: PreviewImageDetailFragment,
    val newImageUri: Uri,
    val imageView: ZZSubsamplingScaleImageView,
    val fallbackUri: Uri?,
    val imageLoadTask: Ref.ObjectRef<ZZSubsamplingScaleImageView.LoadTask>,
    val currentImageUrl: String
) :
    Runnable {
    override fun run() {
        // Robust hot-fix dispatch; a loaded patch replaces this body
        if (!PatchProxy.proxy(
                arrayOf<Any?>(
                    fragment,
                    newImageUri,
                    imageView,
                    fallbackUri,
                    imageLoadTask,
                    currentImageUrl
                ),
                null,
                PreviewImageDetailFragment.changeQuickRedirect,
                true,
                8047,
                arrayOf<Class<*>>(
                    PreviewImageDetailFragment::class.java,
                    Uri::class.java,
                    ZZSubsamplingScaleImageView::class.java,
                    Uri::class.java,
                    Ref.ObjectRef::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported && fragment.isAdded && fragment.view != null && fragment.imageUri == newImageUri && imageLoadTask.element?.isSameId(currentImageUrl) == true
        ) {
            val binding = fragment.binding
            if (binding != null) {
                binding.progressWheel.visibility = View.GONE
            }
            // fallbackUri is shown when it is non-null. Otherwise newImageUri is shown.
            imageView.setImage(
                ImageSource.uri(
                    fallbackUri ?: newImageUri
                )
            )
            // element is non-null here, because the condition required isSameId on it to return
            // true. The task then records currentImageUrl as its file path.
            imageLoadTask.element.setImageFilePath(currentImageUrl)
        }
    }
}
