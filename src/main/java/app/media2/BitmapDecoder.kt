package app.media2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import android.util.Size
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers of the media picker: bounds-only and sampled decoding, rotation, saving to a
 * file and Base64 encoding. Failures give null/false instead of throwing.
 */
object BitmapDecoder {

    /** Reads only the size of the image at [path]; null when it can't be read. */
    @JvmStatic
    fun decodeBounds(path: String): BitmapFactory.Options? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return if (options.outWidth > 0 && options.outHeight > 0) options else null
    }

    /** Longest side a decoded picture may have on this screen. */
    @JvmStatic
    fun getMaxSize(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return maxOf(metrics.widthPixels, metrics.heightPixels, 1080)
    }

    @JvmStatic
    fun targetSize(context: Context): Int = getMaxSize(context)

    /** Decodes [path] scaled down by powers of two until its longest side fits [maxSize]. */
    @JvmStatic
    fun decodeSampled(path: String, maxSize: Int, config: Bitmap.Config): Bitmap? {
        val bounds = decodeBounds(path) ?: return null
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > maxSize) {
            sample *= 2
        }
        return try {
            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply {
                inSampleSize = sample
                inPreferredConfig = config
            })
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun decodeBitmap(path: String, maxSize: Int, config: Bitmap.Config): Bitmap? = decodeSampled(path, maxSize, config)

    /** Decodes [path] so that it fits [size]. */
    @JvmStatic
    fun decode(path: String, size: Size): Bitmap? {
        val bitmap = decodeSampled(path, maxOf(size.width, size.height), Bitmap.Config.ARGB_8888) ?: return null
        val scale = minOf(size.width.toFloat() / bitmap.width, size.height.toFloat() / bitmap.height, 1f)
        if (scale >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    }

    /** A copy of [bitmap] turned by [degrees]; null for no bitmap or on failure. */
    @JvmStatic
    fun rotate(bitmap: Bitmap?, degrees: Int): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) return null
        return try {
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Throwable) {
            null
        }
    }

    /** Writes [bitmap] to [file]; true when the file was written. */
    @JvmStatic
    fun compressToFile(bitmap: Bitmap?, format: Bitmap.CompressFormat, quality: Int, file: File): Boolean {
        if (bitmap == null || bitmap.isRecycled) return false
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(format, quality, it) }
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, format: Bitmap.CompressFormat, quality: Int, file: File): Boolean =
        compressToFile(bitmap, format, quality, file)

    /** The JPEG of [bitmap] as Base64 text without line breaks. */
    @JvmStatic
    fun toBase64(bitmap: Bitmap): String? = try {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    /**
     * One-tap beautify: a copy with a little more contrast and colour. Null when the copy cannot be
     * made.
     */
    fun beautify(bitmap: Bitmap): Bitmap? = try {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val contrast = 1.1f
        val offset = 128f * (1 - contrast)
        val matrix = android.graphics.ColorMatrix().apply { setSaturation(1.15f) }
        matrix.postConcat(android.graphics.ColorMatrix(floatArrayOf(
            contrast, 0f, 0f, 0f, offset,
            0f, contrast, 0f, 0f, offset,
            0f, 0f, contrast, 0f, offset,
            0f, 0f, 0f, 1f, 0f)))
        val paint = android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = android.graphics.ColorMatrixColorFilter(matrix)
        android.graphics.Canvas(out).drawBitmap(bitmap, 0f, 0f, paint)
        out
    } catch (e: Throwable) {
        null
    }

    fun recycle(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
    }
}
