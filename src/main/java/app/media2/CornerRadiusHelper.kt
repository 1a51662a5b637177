/*
 * Installs an outline provider and outline clipping on a view; setCornerRadius only forwards to
 * applyCornerRadius.
 */
package app.media2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds a view's corners by clipping it to a rounded outline.
 */
object CornerRadiusHelper {

    @JvmStatic
    fun applyCornerRadius(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                // Spans the whole view from (0,0), reading its width and height when the outline
                // is asked for rather than when the provider is set.
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }

    @JvmStatic
    fun setCornerRadius(view: View, radius: Float) = applyCornerRadius(view, radius)
}
