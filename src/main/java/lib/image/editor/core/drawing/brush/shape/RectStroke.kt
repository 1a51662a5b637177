package lib.image.editor.core.drawing.brush.shape

import android.graphics.Path
import android.graphics.RectF

/**
 * A rectangle spanned by the start point and the current point.
 */
class RectStroke : Stroke() {
    override fun rebuild() {
        path.reset()
        path.addRect(RectF(minOf(left, right), minOf(top, bottom), maxOf(left, right), maxOf(top, bottom)), Path.Direction.CW)
    }
}
