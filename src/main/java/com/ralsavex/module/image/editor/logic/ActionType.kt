/*
 * Outcome of saving the edited image: the saved path or the exception.
 */
package com.ralsavex.module.image.editor.logic

/**
 * Result of [PhotoEditorCanvas.saveAsFile].
 */
sealed class ActionType {
    class Success(val path: String) : ActionType()
    class Failure(val exception: Exception) : ActionType()
}
