package lib.image.editor.core.drawing.brush.shape

import android.graphics.Path
import android.graphics.RectF

/**
 * An oval inside the box spanned by the start point and the current point.
 */
class OvalStroke : Stroke() {
    override fun rebuild() {
        path.reset()
        path.addOval(RectF(minOf(left, right), minOf(top, bottom), maxOf(left, right), maxOf(top, bottom)), Path.Direction.CW)
    }
}
