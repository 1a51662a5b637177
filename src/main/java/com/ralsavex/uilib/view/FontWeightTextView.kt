/*
 * An AppCompatTextView that reads android:textFontWeight from its own styleable and, when it is
 * present, rebuilds the typeface at that weight, clamped to 0..1000. Subclasses get this applied
 * before their own init blocks run.
 */
package com.ralsavex.uilib.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralsavex.uilib.R

/**
 * 支持自定义fontWeight样式的TextView
 */
open class FontWeightTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {


    init {
        context.obtainStyledAttributes(attrs, R.styleable.FontWeightTextView).apply {
            val fontWeight = getInt(R.styleable.FontWeightTextView_android_textFontWeight, -1)
            recycle()
            setTextWeight(fontWeight)
        }
    }

    private fun setTextWeight(fontWeight:Int) {
        // -1 is the default when the attribute is not set, and then the typeface stays as it is.
        if(fontWeight != -1){
            val weight = fontWeight.coerceIn(0, 1000)
            // The first call resets the style to NORMAL. The italic flag on the next line is read
            // from the view's typeface, not from this copy.
            val typeface = Typeface.create(typeface,Typeface.NORMAL)
            val fontFamily = Typeface.create(typeface,weight,this.typeface.isItalic)
            setTypeface(fontFamily)
        }
    }

}
