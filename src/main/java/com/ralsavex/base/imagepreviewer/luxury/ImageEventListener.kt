/*
 * Reacts to the subsampling view's load events and lays out the previewer around the loaded image.
 * Preview errors, image errors and readiness hide the loading wheel. Once the full image is
 * loaded, the title is shown and the file's real size is read on an IO thread. That size is then
 * passed on the main thread to ImageSizeCallback, which positions the tip, bottom, label and extra
 * views. It reaches those views and the adapter through the fields held here.
 */
package com.ralsavex.base.imagepreviewer.luxury

import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.Logger
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView
import com.ralsavex.uilib.common.ProgressWheel
import com.ralsavex.uilib.common.ZZTextView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.io.IOException

/**
 * Holds the views and adapter that ImageSizeCallback reads back through this instance, so the
 * nullable layouts here must be null-checked there.
 */
class ImageEventListener(
    val adapter: LuxuryLocalMediaPager.MediaPagerAdapterV2,
    val loadingWheel: ProgressWheel,
    val title: String?,
    val titleView: ZZTextView,
    val imageView: ZZSubsamplingScaleImageView,
    val tipView: ZZTextView,
    val bottomLayout: ConstraintLayout?,
    val leftTipView: ZZTextView,
    val rightTipView: ZZTextView,
    val labelLayout: ConstraintLayout?,
    val extraView: View?
) : SubsamplingScaleImageView.OnImageEventListener {

    override fun onPreviewLoadError(e: Exception?) {
        loadingWheel.visibility = View.GONE
    }

    override fun onImageLoadError(e: Exception?) {
        loadingWheel.visibility = View.GONE
    }

    override fun onPreviewReleased() {
    }

    override fun onReady() {
        loadingWheel.visibility = View.GONE
    }

    /**
     * When title is null, the text is cleared but the view's visibility is left as it was; the
     * size lookup then runs asynchronously.
     */
    override fun onImageLoaded() {
        if (title != null) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        } else {
            titleView.text = null
        }
        // The file path is read on the calling thread; decoding and EXIF reading happen on the IO
        // scheduler.
        Observable.just(imageView.imageLoadTask.imageFilePath).observeOn(Schedulers.io())
            .map(Func1<String, IntArray> { path ->
                // 只解码边界获取宽高，并按 EXIF 旋转角度交换宽高
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                val size = intArrayOf(0, 0)
                // If the bounds are not positive, the pair stays {0, 0}, which ImageSizeCallback
                // replaces with 1000.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    size[0] = options.outWidth
                    size[1] = options.outHeight
                }
                val degree = try {
                    // Maps the standard EXIF orientation values for 180, 90 and 270 degree
                    // rotations; any other value, including the default 1, counts as 0.
                    when (ExifInterface(path).getAttributeInt("Orientation", 1)) {
                        3 -> 180
                        6 -> 90
                        8 -> 270
                        else -> 0
                    }
                } catch (e: IOException) {
                    // A read failure is logged and treated as 0 degrees, so the stream still emits
                    // the unrotated bounds instead of failing.
                    Logger.logException(30, "read picture degree", e)
                    0
                } catch (e: Exception) {
                    Logger.logException(30, "read picture degree", e)
                    0
                }
                // Example: a 4000x3000 file with orientation 6 yields {3000, 4000}.
                if (degree == 90 || degree == 270) {
                    val width = size[0]
                    size[0] = size[1]
                    size[1] = width
                }
                Logger.logFormatted("getImageWidthHeightByPath %s %d %d", path, size[0], size[1])
                size
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImageSizeCallback(this))
    }

    override fun onTileLoadError(e: Exception?) {
    }
}
