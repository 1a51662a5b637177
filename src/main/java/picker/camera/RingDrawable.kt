/*
 * Draws a white, anti-aliased circle outline centred in the drawable's bounds. Alpha and the color
 * filter are set straight on the single paint that draw uses.
 */
package picker.camera

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The focus ring drawn where the preview was tapped: a circle outline inside the bounds. */
class RingDrawable : Drawable() {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // Half of a stroke falls outside its path, so the full stroke width is taken off before
        // halving to keep the ring inside. For example, 100x80 bounds with a stroke of 4 give a
        // radius of 38.
        val radius = (minOf(b.width(), b.height()) - paint.strokeWidth) / 2f
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
