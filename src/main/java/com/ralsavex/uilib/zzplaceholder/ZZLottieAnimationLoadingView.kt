/*
 * A Lottie view that shows a fixed loading animation, repeats it without end, sizes itself to 50dp
 * square, and ties playback to attachment and visibility. It plays when attached while VISIBLE or
 * when set to VISIBLE, and it cancels when detached or set to any other visibility. Each override
 * first calls PatchProxy.proxy and skips its own steps when that reports the call as supported.
 */
package com.ralsavex.uilib.zzplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.service.ServiceLocator
import app.placeholder.PlaceHolderIds
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 加载中控件
 *
 */
class ZZLottieAnimationLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {
    init {
        // 固定为50dp大小
        val size = ServiceLocator.dimensionUtil.dp2px(50f)
        // A parent that adds this view with its own parameters replaces this default size.
        layoutParams = ViewGroup.LayoutParams(size, size)
        setAnimation(PlaceHolderIds.loading_placeholder)
        // INFINITE keeps the animation looping until cancelAnimation is called.
        repeatCount = LottieDrawable.INFINITE
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(
                    0
                ), this,
                changeQuickRedirect, false, 17306, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onAttachedToWindow()
        // 附加到窗口且可见时启动动画
        if (visibility == VISIBLE) {
            // A view attached while INVISIBLE or GONE waits for setVisibility(VISIBLE) before it
            // starts.
            playAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(
                    0
                ), this,
                changeQuickRedirect, false, 17307, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The base detach runs first, and playback is then cancelled so it does not continue
        // off-window.
        super.onDetachedFromWindow()
        // 从窗口分离时停止动画
        cancelAnimation()
    }

    override fun setVisibility(visibility: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(visibility),
                this,
                changeQuickRedirect, false, 17308,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Playback starts on VISIBLE even when the view is not attached; onDetachedFromWindow is
        // what stops it.
        super.setVisibility(visibility)
        // 可见时启动动画，否则停止动画
        if (visibility == VISIBLE) {
            playAnimation()
        } else {
            cancelAnimation()
        }
    }

    companion object {
        /**
         * Shared static field read by all three overrides through PatchProxy.proxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
