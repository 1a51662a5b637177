package com.ralsavex.module.image.editor.logic

/**
 * How [PhotoEditorCanvas.saveAsFile] writes the image: whether the strokes are cleared after
 * saving, and whether transparent pixels are kept (otherwise they are filled white).
 */
class SaveSettings private constructor(val clearViewsEnabled: Boolean, val transparencyEnabled: Boolean) {
    class Builder {
        var clearViewsEnabled = true
        var transparencyEnabled = true
        fun build() = SaveSettings(clearViewsEnabled, transparencyEnabled)
    }
}
