/*
 * Builds a new Paint set to the given color on each invocation.
 */
package ui.paint

import android.graphics.Paint

class ColorPaintFactory(private val paintColor: Int) : () -> Paint {
    override fun invoke(): Paint {
        val paint = Paint()
        paint.color = paintColor
        return paint
    }
}
