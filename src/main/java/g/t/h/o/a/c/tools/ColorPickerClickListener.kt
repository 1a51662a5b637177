/*
 * Forwards a tap on a color swatch to the adapter's color-selected listener, passing the color
 * stored at the holder's position. Every path starts with onClickEventEnter and ends with
 * onClickEventExit, so the instrumentation calls stay paired. AutoTrackClick records the click
 * before the listener runs.
 */
package g.t.h.o.a.c.tools

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.tools.ColorPickerAdapter

class ColorPickerClickListener(val adapter:ColorPickerAdapter,val viewHolder: ColorPickerAdapter.ViewHolder):View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf(adapter, viewHolder, v), null,
                ColorPickerAdapter.ViewHolder.changeQuickRedirect,
                true, 6953, arrayOf(ColorPickerAdapter::class.java,
                    ColorPickerAdapter.ViewHolder::class.java,
                    View::class.java
                ), Void.TYPE).isSupported) {
            // Exit is called before returning so the enter above is still closed.
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        // The holder's adapterPosition indexes adapter.colors, so position 2 selects colors[2].
        // The position must fall inside that list.
        adapter.onColorPickerClickListener.onColorSelected(
            adapter.colors[viewHolder.adapterPosition]
        )
        NBSActionInstrumentation.onClickEventExit()
    }
}
