package lib.image.editor.core.drawing.brush.shape

import android.graphics.Paint

/**
 * One recorded stroke with the paint it is drawn with.
 */
class DrawnShape(val stroke: Stroke?, val paint: Paint)
