/*
 * Drives a DialogStyleLayout's show or hide animation one frame at a time. Each animated value
 * becomes the layout's animationProgress and the backdrop alpha, and then it moves or fades the
 * content according to config.animationType. Progress 1 puts the content at its resting position;
 * progress 0 puts it a full content size past its edge, or makes it transparent. Three PatchProxy
 * checks can each take over the rest of the frame.
 */
package app.dialog.style

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.PatchProxy
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout

class DialogAnimationUpdater constructor(@JvmField val layout: DialogStyleLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (PatchProxy.proxy(arrayOf<Any?>(layout, animation), null, DialogStyleLayoutLambdas.changeQuickRedirect, true, 6286,
                arrayOf<Class<*>>(DialogStyleLayout::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
            return
        }
        // animatedValue is cast to Float, so the animator must be built from float values.
        val progress = animation.animatedValue as Float
        layout.animationProgress = progress
        layout.backgroundView.alpha = progress
        val current = layout.animationProgress
        if (PatchProxy.proxy(arrayOf<Any?>(layout, current), null, DialogStyleLayout.changeQuickRedirect, true, 6285,
                arrayOf<Class<*>>(DialogStyleLayout::class.java, Float::class.java), Void.TYPE).isSupported) {
            return
        }
        if (PatchProxy.proxy(arrayOf<Any?>(current), layout, DialogStyleLayout.changeQuickRedirect, false, 6275,
                arrayOf<Class<*>>(Float::class.java), Void.TYPE).isSupported) {
            return
        }
        // 进度接近0时不更新弹窗内容
        if (current < 0.01f) {
            return
        }
        val content = layout.contentLayout
        // Made visible on the first frame past 0.01, so hidden content appears as soon as it
        // starts to move.
        if (content.visibility != View.VISIBLE) {
            content.visibility = View.VISIBLE
        }
        // Example for 33: progress 0.5, width percent 0.8 and layout width 1000 give translationX
        // (0.5-1)*0.8*1000 = -400, so half the content sits past the left edge; at progress 1 the
        // offset is 0. Types 34 to 36 mirror this for the right, top and bottom edges, and any
        // other value leaves the content unchanged.
        when (layout.config.animationType) {
            // 左侧滑入/滑出
            33 -> content.translationX = (current - 1) *
                    (content.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth *
                    layout.width
            // 右侧滑入/滑出
            34 -> content.translationX = (1 - current) *
                    (content.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth *
                    layout.width
            // 顶部滑入/滑出
            35 -> content.translationY = (current - 1) *
                    (content.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight *
                    layout.height
            // 底部滑入/滑出
            36 -> content.translationY = (1 - current) *
                    (content.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight *
                    layout.height
            // 渐显/渐隐
            37 -> content.alpha = current
            else -> {
            }
        }
    }
}
