package lib.image.editor.core.drawing.brush.shape

/**
 * The kind of stroke the brush draws.
 */
sealed class ShapeType {
    object FreehandShape : ShapeType()
    object OvalShape : ShapeType()
    object RectShape : ShapeType()
    object ImageShape : ShapeType()

    /** A straight line with a head at the end point; [config] sizes the head. */
    class ArrowShape(val config: ArrowConfig? = null) : ShapeType()

    /** Head of an arrow: its side length in px (0 means three times the stroke width) and angle. */
    class ArrowConfig(val headLength: Float = 0f, val headAngleDegrees: Float = 30f)
}
