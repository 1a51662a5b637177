/*
 * Shows a placeholder image with a ready-made 300 ms fade-out that removes the view from layout
 * once it finishes.
 */
package com.ralsavex.module.zzwebresource.ability.skeleton.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView

/** The page's placeholder picture shown while it loads; fades out when hidden. */
class SkeletonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    val hideAnimation: Animation = AlphaAnimation(1f, 0f).apply {
        duration = 300
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The animation does not keep its end state, so without this the view would draw
                // fully opaque again after fading.
                visibility = View.GONE
            }
        })
    }
}
