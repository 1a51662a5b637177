/*
 * Overrides the base callbacks instead of rebuild. Each accepted move adds a quadratic curve whose
 * control point is the previous accepted point and whose end is the midpoint to the new one.
 */
package lib.image.editor.core.drawing.brush.shape

import kotlin.math.abs

/**
 * Follows the finger with quadratic segments; moves under 4 px are ignored.
 */
class FreehandStroke : Stroke() {
    private var lastX = 0f
    private var lastY = 0f

    override fun start(x: Float, y: Float) {
        super.start(x, y)
        path.reset()
        path.moveTo(x, y)
        lastX = x
        lastY = y
    }

    override fun move(x: Float, y: Float) {
        if (abs(x - lastX) >= TOUCH_TOLERANCE || abs(y - lastY) >= TOUCH_TOLERANCE) {
            // From last (0,0), a move to (10,0) adds quadTo(0,0,5,0). The path trails the finger
            // by half a step until finish draws to the last point.
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
            lastX = x
            lastY = y
        }
        // The bounds follow every move, including ones below the tolerance.
        right = x; bottom = y
    }

    override fun finish() {
        path.lineTo(lastX, lastY)
    }

    companion object {
        const val TOUCH_TOLERANCE = 4f
    }
}
