/*
 * Decodes the whole image and copies it into a mutable ARGB_8888 bitmap so it can be drawn on. It
 * then draws the time and writes a JPEG at quality 90 to a new cache file. The returned ImageFile2
 * keeps the original's camera flag and creation time, with the new path, size and length.
 */
package photo.watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.media.edit.ImageFile2
import app.media.edit.MediaFile2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stamps the current time in the lower right corner of a picked image and hands on the stamped
 * copy (in the cache folder). Videos, and images that cannot be decoded, pass unchanged.
 */
class WatermarkProcessor(private val context: Context) : ImageProcessor {

    override suspend fun process(file: MediaFile2): MediaFile2 {
        if (file !is ImageFile2) return file
        val source = BitmapFactory.decodeFile(file.filePath) ?: return file
        // Canvas needs a mutable bitmap, which decodeFile need not return; the decoded source is
        // recycled as soon as it is copied.
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        source.recycle()
        val text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // Text size is one twenty-fourth of the width, at least 12 px: a 1200 px wide image
            // gets 50 px text and a 25 px margin.
            textSize = maxOf(12f, bitmap.width / 24f)
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
            textAlign = Paint.Align.RIGHT
        }
        val margin = paint.textSize / 2
        // Right alignment makes x the text's right end, and y is the baseline, so descenders fall
        // within the margin.
        Canvas(bitmap).drawText(text, bitmap.width - margin, bitmap.height - margin, paint)
        // The millisecond time and the source name keep each call's output in a new file.
        val out = File(context.cacheDir, "watermark_${System.currentTimeMillis()}_${File(file.filePath).nameWithoutExtension}.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The size comes from the file just written, not from the source.
        val result = ImageFile2(out.absolutePath, bitmap.width, bitmap.height, out.length(), file.fromCamera, file.createTime)
        bitmap.recycle()
        return result
    }
}
