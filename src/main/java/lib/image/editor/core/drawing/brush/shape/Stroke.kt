package lib.image.editor.core.drawing.brush.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

/**
 * A stroke built from touch points into [path]: [start] at touch-down, [move] while the finger
 * moves, [finish] at touch-up.
 */
abstract class Stroke {
    val path = Path()
    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f

    open fun start(x: Float, y: Float) {
        left = x; top = y; right = x; bottom = y
    }

    open fun move(x: Float, y: Float) {
        right = x; bottom = y
        rebuild()
    }

    open fun finish() {}

    open fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawPath(path, paint)
    }

    /** Rebuilds [path] from the start point (left, top) and the current point (right, bottom). */
    protected open fun rebuild() {}
}
