/*
 * Supplies a fresh Paint per call whose CLEAR transfer mode erases pixels wherever it draws.
 */
package ui.paint

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

object ClearPaintFactory : () -> Paint {
    override fun invoke(): Paint {
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        return paint
    }
}
