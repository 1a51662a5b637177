/*
 * A TextView with font padding turned off and an optional font weight from the zzFontWeight
 * attribute, which also wraps every non-null text in a SpannableStringBuilder with a
 * CenteredLineHeightSpan over its whole length. It extends HideIncompletelyTextView, whose
 * constructor and init blocks run before this init, so weight and hiding settings from those bases
 * are applied first.
 */
package com.ralsavex.uilib.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import com.ralsavex.uilib.R
import app.ui.span.CenteredLineHeightSpan
import kotlin.math.max
import kotlin.math.min

/**
 * 不包含font padding的TextView
 *
 */
class ExcludeFontPaddingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    HideIncompletelyTextView(context, attrs, defStyleAttr) {

    init {
        includeFontPadding = false
        context.obtainStyledAttributes(attrs, R.styleable.ExcludeFontPaddingTextView).apply {
            val fontWeight = getInt(
                R.styleable.ExcludeFontPaddingTextView_zzFontWeight,
                -1
            )
            // The weight is read before recycle, because the TypedArray must not be used after it
            // is released.
            recycle()
            setFontWeight(fontWeight)
        }
    }

    private fun setFontWeight(fontWeight: Int) {
        // -1 is the default when the attribute is absent, so the existing typeface is left
        // untouched.
        if (fontWeight == -1) {
            return
        }
        // 字重限制在1~1000之间
        val targetFontWeight = max(1, min(fontWeight, 1000))
        // With the clamp above, a weight of 0 becomes 1 and 1200 becomes 1000.
        val typeface = typeface
        // With no typeface set, a default-family, non-italic face is created at the target weight.
        if (typeface == null) {
            setTypeface(Typeface.create(null as Typeface?, targetFontWeight, false))
        } else {
            // The typeface is rebuilt only when the weight differs, and its italic flag is carried
            // over.
            if (typeface.weight != targetFontWeight) {
                setTypeface(Typeface.create(typeface, targetFontWeight, typeface.isItalic))
            }
        }
    }


    /**
     * Every text set through this override reaches the base class as a SpannableStringBuilder, or
     * as null, with the given buffer type.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(atlasIdToSpannableStringBuilder(text), type)
    }

    /**
     * 将文本包装为SpannableStringBuilder，非空文本整段设置居中行高
     */
    private fun atlasIdToSpannableStringBuilder(source: CharSequence?): SpannableStringBuilder? {
        // Null stays null; empty text becomes an empty builder with no span, since a span over
        // zero characters would do nothing.
        if (source == null || source.isEmpty()) {
            return if (source == null) null else SpannableStringBuilder(source)
        }
        val builder = SpannableStringBuilder(source)
        //设置居中行高
        val centeredLineHeightSpan = CenteredLineHeightSpan(this)
        // EXCLUSIVE_EXCLUSIVE means text inserted later at either end is not covered by the span.
        builder.setSpan(centeredLineHeightSpan, 0, source.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
