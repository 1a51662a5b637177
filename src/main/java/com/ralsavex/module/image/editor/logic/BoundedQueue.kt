package com.ralsavex.module.image.editor.logic

/**
 * The kind of view added to or removed from the editor's history.
 */
enum class BoundedQueue {
    BRUSH_DRAWING
}
