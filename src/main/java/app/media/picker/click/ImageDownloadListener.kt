/*
 * Download listener for a single preview image. It drives the fragment's progress wheel while
 * bytes arrive and hands the finished file to the fragment for display. On error it shows a
 * failure drawable. Every callback first checks that the image view's load task still has imageId,
 * so events for an image the view has since switched away from change nothing. Each method begins
 * with a PatchProxy check that can replace its body.
 */
package app.media.picker.click

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.platform.module.filetransfer.listener.DownloadListener
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import app.media.edit.DrawableRes
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView
import java.io.File

class ImageDownloadListener(val imageView: ZZSubsamplingScaleImageView, val imageId: String, val fragment: PreviewImageDetailFragment, val file: File) : DownloadListener() {
    override fun onDownloading(downloadModel: LaunchDownloadModel) {
        if (PatchProxy.proxy(arrayOf<Any?>(downloadModel), this, changeQuickRedirect, false, 8053, arrayOf<Class<*>>(LaunchDownloadModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (imageView.imageLoadTask.isSameId(imageId)) {
            // Wheel progress is in degrees (0..360), the label in percent
            val progress = (downloadModel.currentLength.toFloat() * 1.0f / downloadModel.totalLength).let { Math.round(360.0f * it) }
            // Example: 50 of 200 gives a ratio of 0.25, so the wheel gets 90 and the label reads
            // 25%. A totalLength of 0 makes the ratio NaN when nothing has arrived, which rounds
            // to 0. Once bytes have arrived the ratio is infinite instead, which rounds to
            // Int.MAX_VALUE.
            val progressPercent = (downloadModel.currentLength.toFloat() * 1.0f / downloadModel.totalLength).let { Math.round(100.0f * it) }
            // binding is null once the view is gone, and progress updates are then dropped.
            fragment.binding?.progressWheel?.also { wheel ->
                wheel.setProgress(progress)
                wheel.setText("${progressPercent}%")
            }
        }
    }

    override fun onSuccess(downloadModel: LaunchDownloadModel) {
        if (PatchProxy.proxy(arrayOf<Any?>(downloadModel), this, changeQuickRedirect, false, 8054, arrayOf<Class<*>>(LaunchDownloadModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Same id guard as onDownloading, so a finished download for a replaced image is not shown.
        if (imageView.imageLoadTask.isSameId(imageId)) {
            // context is null when binding is gone and is passed on as is.
            val context = fragment.binding?.root?.context
            val uri = Uri.fromFile(file)
            // The callback posts ImageCacheRunnable through a main-looper Handler. View work
            // therefore runs on the main thread whatever thread resolveAndDisplay calls back on.
            val callback: (Uri?) -> Unit = { targetUri ->
                val helper = Handler(Looper.getMainLooper())
                val runnable = ImageCacheRunnable(fragment, imageView, imageId, targetUri, file)
                helper.post(runnable)
            }
            fragment.resolveAndDisplay(uri, context, callback)
        }
    }

    override fun onError(downloadModel: LaunchDownloadModel, exception: Exception?, code: Int) {
        if (!PatchProxy.proxy(arrayOf<Any?>(downloadModel, exception, code), this, changeQuickRedirect, false, 8055, arrayOf<Class<*>>(LaunchDownloadModel::class.java, Exception::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            if (imageView.imageLoadTask.isSameId(imageId)) {
                // On error the wheel is hidden and the failure drawable replaces the image. The
                // load task's status is then set to 3.
                fragment.binding?.progressWheel?.visibility = View.GONE
                imageView.setImage(ImageSource.resource(DrawableRes.media_store_image_failure))
                imageView.imageLoadTask.setImageStatus(3)
                // The failure toast shows only while the fragment is resumed, so failures in the
                // background stay silent.
                if (fragment.resumed) {
                    ToastBuilder.make("图片下载失败", ToastStyle.DEFAULT).show()
                }
            }
        }
    }

    companion object {
        /**
         * Hook field read by every PatchProxy call in this class. It stays null unless it is
         * assigned from outside.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
