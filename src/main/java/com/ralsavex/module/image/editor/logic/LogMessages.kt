package com.ralsavex.module.image.editor.logic

import android.view.MotionEvent

/**
 * Listener of [PhotoEditorCanvas]: told when strokes are added or removed (undo) and when drawing
 * starts and stops.
 */
interface LogMessages {
    fun onAddView(viewType: BoundedQueue, numberOfAddedViews: Int)
    fun onRemoveView(viewType: BoundedQueue, numberOfAddedViews: Int)
    fun onStartViewChange(viewType: BoundedQueue)
    fun onStopViewChange(viewType: BoundedQueue)
    fun onTouchView(event: MotionEvent)
}
