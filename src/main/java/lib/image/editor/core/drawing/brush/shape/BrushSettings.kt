package lib.image.editor.core.drawing.brush.shape

/**
 * What the next stroke looks like: shape, width in px, colour and optional alpha (0-255).
 */
class BrushSettings {
    var shapeType: ShapeType = ShapeType.FreehandShape
    var strokeWidth: Float = 25f
    var color: Int = android.graphics.Color.BLACK
    var alpha: Int? = null
}
