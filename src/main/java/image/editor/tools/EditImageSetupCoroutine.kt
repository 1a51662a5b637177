/*
 * Loads the image to edit and shows it, then sets the brush size bar from the requested width.
 * invokeSuspend decodes on Dispatchers.IO and goes back to the caller's context to put the bitmap
 * into the view with FIT_CENTER, so a null result leaves the view as it was. decode reads only the
 * bounds first, picks a target size, decodes with a power-of-two inSampleSize to save memory,
 * scales to the exact target and then rotates by the EXIF orientation.
 */
package image.editor.tools

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.ralsavex.module.image.editor.api.page.EditImageInput
import com.ralsavex.module.image.editor.ui.EditImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditImageSetupCoroutine(
    private val activity: EditImageActivity,
    private val input: EditImageInput,
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    suspend fun invokeSuspend() {
        val bitmap = withContext(Dispatchers.IO) {
            DecodeBitmapCoroutine(input).decode()
        }
        if (bitmap != null) {
            activity.photoEditorView.source.scaleType = ImageView.ScaleType.FIT_CENTER
            activity.photoEditorView.source.setImageBitmap(bitmap)
        }

        // This inverts the width-to-progress mapping used by the listeners (progress / 100 * 50),
        // so width 5 gives progress 10, which maps back to 5.0. A null width or one below 1 falls
        // back to 5.
        activity.brushSizeBar.progress =
            (input.brushWidthPx?.takeIf { it >= 1 } ?: 5) * 100 / 50
    }

    class DecodeBitmapCoroutine(
        private val input: EditImageInput,
    ) {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        fun decode(): Bitmap? {
            val filePath = input.filePath
            val maxSize = 3000

            // 根据图像大小计算压缩比例
            val options = android.graphics.BitmapFactory.Options().apply {
                // This pass allocates no pixels and only fills outWidth and outHeight for the size
                // calculation below.
                inJustDecodeBounds = true
            }
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)

            val width = options.outWidth
            val height = options.outHeight

            // Fit the longer side into maxSize; very elongated images are fitted by their shorter side
            val targetWidth: Int
            val targetHeight: Int
            if (width <= maxSize && height <= maxSize) {
                targetWidth = width
                targetHeight = height
            } else {
                val longSide = (if (width >= height) width else height).toFloat()
                val shortSide = (if (width >= height) height else width).toFloat()
                // For aspect ratios up to 2, the long side is capped: 4000x3000 has scale
                // 4000/3000 ≈ 1.33, giving a target of 3000x2250.
                if (longSide / shortSide <= 2.0f) {
                    val scale = longSide / maxSize
                    if (width >= height) {
                        targetWidth = maxSize
                        targetHeight = (height / scale).toInt()
                    } else {
                        targetWidth = (width / scale).toInt()
                        targetHeight = maxSize
                    }
                } else if (shortSide >= maxSize) {
                    val scale = shortSide / maxSize
                    if (width >= height) {
                        targetWidth = (width / scale).toInt()
                        targetHeight = maxSize
                    } else {
                        targetWidth = maxSize
                        targetHeight = (height / scale).toInt()
                    }
                } else {
                    // Elongated images whose short side is under 3000, such as 7000x2000, keep
                    // their full size.
                    targetWidth = width
                    targetHeight = height
                }
            }

            val minSide = minOf(options.outWidth, options.outHeight)
            val maxSide = maxOf(options.outWidth, options.outHeight)
            val minTarget = minOf(targetWidth, targetHeight)
            val maxTarget = maxOf(targetWidth, targetHeight)
            var inSampleSize = 1
            if (maxSide > maxTarget || minSide > minTarget) {
                val halfMax = maxSide / 2
                val halfMin = minSide / 2
                // The sample size doubles while the halved source sides still reach the target.
                // For 8000x6000 with target 3000x2250, the loop moves from 1 to 2 and stops, so
                // about 4000x3000 is decoded and then scaled down.
                while (halfMax / inSampleSize >= maxTarget && halfMin / inSampleSize >= minTarget) {
                    inSampleSize *= 2
                }
            }

            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false

            // A failed decode makes the whole method return null, and the image view is then left
            // unchanged.
            val bm = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
                ?: return null

            val decodedBitmap = Bitmap.createScaledBitmap(bm, targetWidth, targetHeight, true)
            // createScaledBitmap can return the same instance when the size already matches, so
            // the source is recycled only if a new bitmap was made.
            if (decodedBitmap != bm) bm.recycle()

            // 翻转
            var angle = 0
            if (!filePath.isNullOrEmpty()) {
                try {
                    // Orientation tags 3, 6 and 8 map to 180, 90 and 270 degrees. Any other tag,
                    // or a failure while reading the EXIF data, leaves the bitmap unrotated.
                    when (ExifInterface(filePath).getAttributeInt("Orientation", 1)) {
                        3 -> angle = 180
                        6 -> angle = 90
                        8 -> angle = 270
                    }
                } catch (e: Exception) {
                }
            }
            return if (angle != 0) {
                val m = Matrix()
                m.postRotate(angle.toFloat())
                // A rotation of 90 or 270 degrees swaps width and height. The unrotated copy is
                // recycled once the rotated one exists.
                val rotatedBitmap = Bitmap.createBitmap(
                    decodedBitmap, 0, 0, decodedBitmap!!.width,
                    decodedBitmap.height, m, true
                )
                decodedBitmap.recycle()
                rotatedBitmap
            } else {
                decodedBitmap
            }
        }

    }

}
