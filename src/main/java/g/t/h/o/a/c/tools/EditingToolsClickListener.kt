package g.t.h.o.a.c.tools

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.tools.EditingToolsAdapter

class EditingToolsClickListener(val adapter:EditingToolsAdapter, val viewHolder: EditingToolsAdapter.ViewHolder):View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // If a patch handles the click, the tracking and position lookup below never run. The
        // argument and class arrays must stay in the same order.
        if (PatchProxy.proxy(arrayOf(adapter, viewHolder, v), null,
                EditingToolsAdapter.ViewHolder.changeQuickRedirect,
                true, 6959, arrayOf(EditingToolsAdapter::class.java,
                    EditingToolsAdapter.ViewHolder::class.java,
                    View::class.java
                ), Void.TYPE).isSupported) {
            // Ends the click event for tracking before returning early.
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        viewHolder.layoutPosition
        // No listener receives the selected position, so the click ends in a NullPointerException.
        NBSActionInstrumentation.onClickEventExit()
        throw NullPointerException()
    }
}
