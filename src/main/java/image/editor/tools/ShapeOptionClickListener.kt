/*
 * Toggles shape drawing tools from their icons. Clicking an unselected icon deselects the previous
 * one, turns brush drawing on and installs new brush settings whose width comes from the brush
 * size bar. Clicking the selected icon again clears the selection and turns drawing off. Selection
 * lives in a shared Ref.ObjectRef, so listeners built with the same ref keep at most one icon
 * selected. The new settings are stored as activity.toolHelper, which lets BrushSizeSeekListener
 * resize them later.
 */
package image.editor.tools

import android.view.View
import android.widget.ImageView
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.EditImageActivity
import lib.image.editor.core.drawing.brush.shape.BrushSettings
import lib.image.editor.core.drawing.brush.shape.ShapeType
import kotlin.jvm.internal.Ref

class ShapeOptionClickListener(
    private val selectedView: Ref.ObjectRef<ImageView?>,
    private val activity: EditImageActivity,
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // The early return calls onClickEventExit first, so every enter is matched by an exit.
        if (PatchProxy.proxy(arrayOf(selectedView, activity, v), null, EditImageActivity.changeQuickRedirect, true, 6897, arrayOf(Ref.ObjectRef::class.java, EditImageActivity::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // Clicks on views that are not ImageViews are tracked but change nothing.
        if (v is ImageView) {
            click(selectedView, activity, v)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun click(
        selectedView: Ref.ObjectRef<ImageView?>,
        activity: EditImageActivity,
        v: ImageView,
    ) {
        if (PatchProxy.proxy(arrayOf(selectedView, activity, v), null, EditImageActivity.changeQuickRedirect, true, 6896, arrayOf(Ref.ObjectRef::class.java, EditImageActivity::class.java, ImageView::class.java), Void.TYPE).isSupported) return
        // Selection is compared by reference against the shared holder, not by view id.
        val isSelected = v == selectedView.element
        if (isSelected) {
            selectedView.element?.isSelected = false
            selectedView.element = null
            activity.photoEditor.setBrushDrawingMode(false)
        } else {
            selectedView.element?.isSelected = false
            v.isSelected = true
            selectedView.element = v
            activity.photoEditor.setBrushDrawingMode(true)
            val brushSettings = BrushSettings()
            // This uses the same mapping as BrushSizeSeekListener, so progress 10 gives width 5.0.
            brushSettings.strokeWidth = 1.0f * activity.brushSizeBar.progress / 100 * 50
            brushSettings.color = -65536
            brushSettings.alpha = 255
            // Any id other than the arrow and rect icons gets a freehand shape.
            when (v.id) {
                R.id.img_shape_arrow -> brushSettings.shapeType = ShapeType.ArrowShape()
                R.id.img_shape_rect -> brushSettings.shapeType = ShapeType.RectShape
                else -> brushSettings.shapeType = ShapeType.FreehandShape
            }
            activity.photoEditor.addBrushSetting(brushSettings)
            activity.toolHelper = brushSettings
        }
    }
}
