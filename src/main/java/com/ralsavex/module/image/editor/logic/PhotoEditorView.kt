/*
 * A frame that stacks an image view and a drawing layer, both filling the frame, so strokes are
 * drawn over the picture.
 */
package com.ralsavex.module.image.editor.logic

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The editor's canvas: the [source] image with the [drawingView] laid over it.
 */
class PhotoEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val source: ImageView = ImageView(context).apply { adjustViewBounds = true }
    val drawingView: DrawingView = DrawingView(context)

    init {
        addView(source, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the image view so it is drawn on top and receives touches first.
        addView(drawingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
