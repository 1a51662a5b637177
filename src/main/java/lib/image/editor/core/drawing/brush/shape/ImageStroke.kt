/*
 * Rebuilds the whole path on every draw, taking the head size from the width of the paint passed
 * in. Moves before the first draw rebuild it with a width of 0.
 */
package lib.image.editor.core.drawing.brush.shape

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * A line from the start point to the current point with an arrow head at the current point.
 */
class ImageStroke(val context: Context, val config: ShapeType.ArrowConfig?) : Stroke() {
    private var headWidth = 0f

    override fun draw(canvas: Canvas, paint: Paint) {
        headWidth = paint.strokeWidth
        rebuild()
        super.draw(canvas, paint)
    }

    override fun rebuild() {
        path.reset()
        path.moveTo(left, top)
        path.lineTo(right, bottom)
        // Without a positive configured length, the side is three times the stroke width but at
        // least 12 px: width 3 gives 12, width 10 gives 30, and width 0 gives 12.
        val length = config?.headLength?.takeIf { it > 0f } ?: (headWidth * 3f).coerceAtLeast(12f)
        val angle = Math.toRadians((config?.headAngleDegrees ?: 30f).toDouble())
        val direction = atan2((bottom - top).toDouble(), (right - left).toDouble())
        for (side in intArrayOf(-1, 1)) {
            // Adding PI points each side back along the line, and the angle spreads them apart. A
            // line to the right with 30 degrees gets sides at 150 and 210 degrees.
            val a = direction + Math.PI + side * angle
            path.moveTo(right, bottom)
            path.lineTo((right + length * cos(a)).toFloat(), (bottom + length * sin(a)).toFloat())
        }
    }
}
