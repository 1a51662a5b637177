/*
 * Adjusts a line's font metrics so its height follows the text's glyph bounds instead of the
 * font's full ascent and descent. The bounds are measured with the view's paint over the whole
 * text, not only start..end. The target height is the larger of the view's text size and the
 * bounds' height.
 */
package app.ui.span

import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineHeightSpan

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView

class CenteredLineHeightSpan(val view: ExcludeFontPaddingTextView) :
    LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val patchPara = arrayOf(text, start, end, spanstartv, lineHeight, fm)
        if (PatchProxy.proxy(
                patchPara,
                this,
                changeQuickRedirect,
                false,
                16988,
                arrayOf(
                    CharSequence::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Paint.FontMetricsInt::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Shrink the line's ascent/descent toward the glyph bounds to drop the font padding
        val bounds = Rect();
        view.paint.getTextBounds(text.toString(), 0, text.length, bounds)
        val originHeight: Int = fm.descent - fm.ascent
        val expectHeight: Int = Math.max(view.textSize.toInt(), bounds.bottom - bounds.top)
        val topMin: Int = Math.abs(fm.ascent - bounds.top)
        val bottomMin: Int = fm.descent - bounds.bottom
        val minMargin: Int = Math.min(topMin, bottomMin)
        // This is half the height to remove, truncated, so an odd difference leaves the extra
        // pixel in place.
        val expectMinMargin: Int = (originHeight - expectHeight) / 2
        // When both gaps around the glyphs exceed that half, the line shrinks evenly. For example,
        // ascent -30, descent 10, textSize 32 and bounds -24..2 give a margin of 4 against gaps of
        // 6 and 8, so the result is ascent -26 and descent 6. Otherwise the line snaps to the side
        // with the smaller gap and extends by expectHeight.
        if (expectMinMargin < minMargin) {
            fm.ascent += expectMinMargin;
            fm.descent -= expectMinMargin
        } else if (topMin < bottomMin) {
            fm.ascent = bounds.top;
            fm.descent = fm.ascent + expectHeight
        } else {
            fm.descent = bounds.bottom;
            fm.ascent = fm.descent - expectHeight
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }
}
