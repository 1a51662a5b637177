/*
 * A TextView that, when hide is true, trims trailing characters at draw time until the rest fits
 * in the width inside the horizontal padding. The flag comes from hideIncompletelyVisible,
 * defaults to false, and can be changed later.
 */
package com.ralsavex.uilib.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.ralsavex.uilib.R

/**
 * 隐藏多余的不完整字符串
 *
 *
 */
open class HideIncompletelyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FontWeightTextView(
    context, attrs, defStyleAttr
) {
    var hide = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.HideIncompletelyTextView).apply {
            hide = getBoolean(
                R.styleable.HideIncompletelyTextView_hideIncompletelyVisible,
                false
            )
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (hide) {
            // toString drops any spans, so once trimming happens the replacement text is plain.
            var fitted = text.toString()
            // Each pass removes one character and measures again. If the available width is zero
            // or less, the loop ends with an empty string.
            while (fitted.isNotEmpty() && paint.measureText(fitted) > measuredWidth - paddingStart - paddingEnd) {
                fitted = fitted.substring(0, fitted.length - 1)
            }
            // Text is reassigned only when it changed, so the next draw finds it already fits and
            // stops. The assignment goes through setText, which subclasses may override.
            if (text.toString() != fitted) {
                text = fitted
            }
        }
        super.onDraw(canvas)
    }
}
