package lib.image.editor.core.drawing.brush

import com.ralsavex.module.image.editor.logic.DrawingView

/**
 * Told by [DrawingView] when a stroke starts, when it ends and when it has been added.
 */
interface BrushViewChangeListener {
    fun onStartDrawing()
    fun onStopDrawing()
    fun onViewAdd(drawingView: DrawingView)
}
