/*
 * Turns touch gestures into drawn shapes and repaints them, with an eraser mode. A touch-down
 * builds a DrawnShape from eraserMode and currentShapeBuilder and pushes it onto strokeStack at
 * once. Moves then extend the shape, and an up or cancel finishes it, drops it if it is tiny and
 * tells the listener. onDraw paints strokeStack from bottom to top, and drawingPath hands out that
 * stack and redoStack themselves, so outside undo or redo changes what gets drawn. The view starts
 * hidden with touch off, so a caller must show it and set touchEnabled before it records anything.
 */
package com.ralsavex.module.image.editor.logic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import lib.image.editor.core.drawing.brush.BrushViewChangeListener
import lib.image.editor.core.drawing.brush.shape.BrushSettings
import lib.image.editor.core.drawing.brush.shape.DrawnShape
import lib.image.editor.core.drawing.brush.shape.FreehandStroke
import lib.image.editor.core.drawing.brush.shape.ImageStroke
import lib.image.editor.core.drawing.brush.shape.OvalStroke
import lib.image.editor.core.drawing.brush.shape.RectStroke
import lib.image.editor.core.drawing.brush.shape.ShapeType
import lib.image.editor.core.drawing.brush.shape.Stroke
import java.util.Stack

/**
 * 记录触摸轨迹并绘制笔触的画布
 */
class DrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    View(context, attrs, defStyle) {

    /**
     * While this is false, onTouchEvent returns false, so touches pass to the views beneath.
     */
    var touchEnabled = false

    var brushViewChangeListener: BrushViewChangeListener? = null

    /**
     * Read only at touch-down, so switching it mid-stroke leaves the current shape as it is.
     */
    var eraserMode: Boolean = false

    init {
        // The hardware layer gives this view its own buffer, so the eraser's CLEAR mode removes
        // this view's earlier strokes without clearing what is drawn beneath the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // 默认不显示
        visibility = GONE
    }

    /**
     * Shapes in the order they were drawn, with the newest on top; onDraw paints them bottom up,
     * so later shapes cover earlier ones.
     */
    private val strokeStack = Stack<DrawnShape>()
    /**
     * Shapes held for redo. Nothing in this class pushes onto it, and a finished stroke empties it
     * when a listener is set.
     */
    private val redoStack = Stack<DrawnShape>()

    val drawingPath: Pair<Stack<DrawnShape>, Stack<DrawnShape>>
        get() {
            val patchRet = PatchProxy.proxy(
                arrayOf<Any?>(),
                this as Any,
                changeQuickRedirect,
                false,
                6632,
                arrayOf<Class<*>>(),
                Pair::class.java
            )
            // The pair holds the live stacks, not copies, so edits made through it change this
            // view's drawing; the view shows them on its next redraw.
            return if (patchRet.isSupported) {
                patchRet.result as Pair<Stack<DrawnShape>, Stack<DrawnShape>>
            } else Pair(strokeStack, redoStack)
        }

    /**
     * Stroke width in pixels for eraser shapes, read when an erasing touch starts.
     */
    var eraserSize: Float = 50f

    /**
     * The paint is built from these settings when a shape starts, so a change applies only to
     * later shapes; shapes already drawn keep their own paint.
     */
    var currentShapeBuilder = BrushSettings()
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        value
                    ),
                    this as Any,
                    changeQuickRedirect,
                    false,
                    6618,
                    arrayOf<Class<*>>(BrushSettings::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
    /**
     * The shape drawn by the current gesture; it stays set after the gesture ends, until the next
     * touch-down replaces it.
     */
    internal var currentShape: DrawnShape? = null

    fun createPaint(): Paint {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any?>(),
            this as Any,
            changeQuickRedirect,
            false,
            6619,
            arrayOf<Class<*>>(),
            Paint::class.java
        )
        if (patchRet.isSupported) {
            return patchRet.result as Paint
        }
        val paint = Paint().apply {
            this.isAntiAlias = true
            this.isDither = true
            this.style = Paint.Style.STROKE
            this.strokeJoin = Paint.Join.ROUND
            this.strokeCap = Paint.Cap.ROUND
            // SRC_OVER is the normal blend; createEraserPaint swaps it for CLEAR.
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            this.strokeWidth = currentShapeBuilder.strokeWidth
            this.color = currentShapeBuilder.color
            // setAlpha runs after the color is set, so a non-null alpha replaces the color's own
            // alpha; with color 0xFF0000FF and alpha 128, the paint ends at alpha 128.
            currentShapeBuilder.alpha?.let { this.setAlpha(it.toInt()) }
        }
        return paint
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    canvas
                ),
                this as Any,
                changeQuickRedirect,
                false,
                6622,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Shapes whose stroke is null are skipped.
        strokeStack.forEach {
            it.stroke?.draw(canvas, it.paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any?>(
                event
            ),
            this as Any,
            changeQuickRedirect,
            false,
            6623,
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }

        if (!touchEnabled) return false
        val x = event.x
        val y = event.y

        // event.action is compared unmasked. Secondary-pointer events match no branch, yet the
        // method still returns true.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStart(x, y)
            }

            MotionEvent.ACTION_MOVE -> {
                touchMove(x, y)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchUp(x, y)
            }
        }
        // Redraws after every handled event, so the shape grows on screen while it is being built.
        invalidate()
        // Returning true claims the gesture, so this view keeps getting its MOVE and UP events.
        return true
    }

    private fun touchStart(x: Float, y: Float) {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any?>(x, y),
            this,
            changeQuickRedirect,
            false,
            6624,
            arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType),
            Void.TYPE
        )
        if (patchRet.isSupported) {
            return
        }
        // The new shape is already on the stack before its first point is set.
        createShape()
        currentShape?.stroke?.start(x, y)
    }

    private fun createShape() {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            6627,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (patchRet.isSupported) {
            return
        }
        val newPaint = if (eraserMode) createEraserPaint() else createPaint()
        val newBox: Stroke =
            if (eraserMode) {
                // Erasing always uses an oval stroke, whatever shape type the settings hold; shape
                // types with no branch of their own also fall back to an oval.
                OvalStroke()
            } else {
                when (val it = currentShapeBuilder.shapeType) {
                    ShapeType.FreehandShape -> FreehandStroke()
                    ShapeType.OvalShape -> OvalStroke()
                    ShapeType.RectShape -> RectStroke()
                    ShapeType.ImageShape -> ImageStroke(context, null)
                    is ShapeType.ArrowShape -> ImageStroke(context, it.config)
                    else -> OvalStroke()
                }
            }
        // Pushing at touch-down rather than touch-up lets the unfinished shape render during
        // moves; the listener hears of the start at the same moment.
        currentShape = DrawnShape(newBox, newPaint).also { strokeStack.push(it);brushViewChangeListener?.onStartDrawing() }
    }

    private fun touchMove(x: Float, y: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(x, y),
                this,
                changeQuickRedirect,
                false,
                6625,
                arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A move that comes before any touch-down, when there is no current shape yet, does
        // nothing.
        currentShape?.stroke?.move(x, y)
    }

    private fun touchUp(x: Float, y: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(x, y),
                this,
                changeQuickRedirect,
                false,
                6626,
                arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // An up or cancel with no shape started ends here, without notifying the listener.
        val shape = currentShape ?: return
        shape.stroke?.finish()
        // After the stroke is finished, this second PatchProxy check, with its own id, can replace
        // the rest of the method.
        if (PatchProxy.proxy(
                arrayOf<Any?>(x, y),
                this,
                changeQuickRedirect,
                false,
                6628,
                arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 轨迹范围过小时视为无效笔触并移除
        val isTinyPath = (currentShape?.stroke as? Stroke)?.let {
            val bounds = RectF().also { rect -> it.path.computeBounds(rect, true) }
            // This tests the path's width and height. An empty path's bounds of (0,0,0,0) pass and
            // the shape is dropped. A path spanning 4 or more in x or y is kept. A null or
            // non-Stroke stroke counts as not tiny.
            bounds.width() < 4f && bounds.height() < 4f
        } == true
        if (isTinyPath) {
            // A tiny shape is taken off strokeStack, so a plain tap leaves nothing drawn, but the
            // listener below is still notified.
            strokeStack.remove(shape)
        }
        brushViewChangeListener?.apply {
            onStopDrawing()
            // A new stroke empties the redo history; this runs only when a listener is set.
            if (redoStack.isNotEmpty()) redoStack.clear()
            onViewAdd(this@DrawingView)
        }
    }

    private fun createEraserPaint(): Paint {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any?>(),
            this as Any,
            changeQuickRedirect,
            false,
            6620,
            arrayOf<Class<*>>(),
            Paint::class.java
        )
        if (patchRet.isSupported) {
            return patchRet.result as Paint
        }
        // Built on createPaint, so it keeps the anti-aliasing and the round joins and caps; only
        // the blend mode and width change, and CLEAR ignores the paint's color.
        return createPaint().apply {
            // 橡皮擦清除笔触下的像素
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            // With the default eraserSize of 50, eraser strokes are 50 pixels wide.
            this.strokeWidth = eraserSize
        }
    }

    companion object {
        /**
         * One patch hook shared by every DrawingView instance, because it lives in the companion.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
