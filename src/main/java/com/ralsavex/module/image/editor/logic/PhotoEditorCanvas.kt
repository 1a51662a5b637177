package com.ralsavex.module.image.editor.logic

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.image.editor.core.drawing.brush.BrushViewChangeListener
import lib.image.editor.core.drawing.brush.shape.BrushSettings
import java.io.File
import java.io.FileOutputStream

/**
 * Drives the [PhotoEditorView]: brush mode and settings, undo/redo over the drawn strokes and
 * saving the result as a PNG.
 */
class PhotoEditorCanvas private constructor(val editorView: PhotoEditorView) : BrushViewChangeListener {

    private val drawingView = editorView.drawingView
    private var listener: LogMessages? = null

    init {
        drawingView.brushViewChangeListener = this
    }

    class Builder(val activity: Activity, val editorView: PhotoEditorView) {
        fun build() = PhotoEditorCanvas(editorView)
    }

    fun setOnPhotoEditorListener(listener: LogMessages) {
        this.listener = listener
    }

    /** Turns drawing on or off; the drawing layer is shown when drawing is turned on. */
    fun setBrushDrawingMode(enabled: Boolean) {
        drawingView.touchEnabled = enabled
        if (enabled) drawingView.visibility = android.view.View.VISIBLE
    }

    fun addBrushSetting(settings: BrushSettings) {
        drawingView.currentShapeBuilder = settings
    }

    fun isUndoAvailable(): Boolean = drawingView.drawingPath.first.isNotEmpty()

    fun isRedoAvailable(): Boolean = drawingView.drawingPath.second.isNotEmpty()

    /** Moves the last stroke to the redo stack; returns whether more strokes can be undone. */
    fun undo(): Boolean {
        val (strokes, redo) = drawingView.drawingPath.let { it.first to it.second }
        if (strokes.isNotEmpty()) {
            redo.push(strokes.pop())
            drawingView.invalidate()
            listener?.onRemoveView(BoundedQueue.BRUSH_DRAWING, strokes.size)
        }
        return strokes.isNotEmpty()
    }

    /** Moves the last undone stroke back; returns whether more strokes can be redone. */
    fun redo(): Boolean {
        val (strokes, redo) = drawingView.drawingPath.let { it.first to it.second }
        if (redo.isNotEmpty()) {
            strokes.push(redo.pop())
            drawingView.invalidate()
            listener?.onAddView(BoundedQueue.BRUSH_DRAWING, strokes.size)
        }
        return redo.isNotEmpty()
    }

    fun clearAllViews() {
        drawingView.drawingPath.first.clear()
        drawingView.drawingPath.second.clear()
        drawingView.invalidate()
    }

    override fun onStartDrawing() {
        listener?.onStartViewChange(BoundedQueue.BRUSH_DRAWING)
    }

    override fun onStopDrawing() {
        listener?.onStopViewChange(BoundedQueue.BRUSH_DRAWING)
    }

    override fun onViewAdd(drawingView: DrawingView) {
        listener?.onAddView(BoundedQueue.BRUSH_DRAWING, drawingView.drawingPath.first.size)
    }

    /** Draws the editor view (image and strokes) into a bitmap and writes it to [path] as PNG. */
    suspend fun saveAsFile(path: String, settings: SaveSettings): ActionType {
        val bitmap = withContext(Dispatchers.Main) {
            val width = editorView.width
            val height = editorView.height
            if (width <= 0 || height <= 0) return@withContext null
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                if (!settings.transparencyEnabled) canvas.drawColor(Color.WHITE)
                editorView.draw(canvas)
            }
        } ?: return ActionType.Failure(IllegalStateException("editor view has no size"))
        return try {
            FileOutputStream(File(path)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            if (settings.clearViewsEnabled) withContext(Dispatchers.Main) { clearAllViews() }
            ActionType.Success(path)
        } catch (e: Exception) {
            ActionType.Failure(e)
        }
    }
}
