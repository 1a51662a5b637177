package g.t.h.o.a.c.filters

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.filters.FilterViewAdapter

class FilterViewHolderClickListener(val adapter:FilterViewAdapter,val viewHolder:FilterViewAdapter.ViewHolder):
    View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Opens the click event for tracking. The early return below closes it with
        // onClickEventExit so the pair stays balanced.
        NBSActionInstrumentation.onClickEventEnter(v)
        // When a patch reports the call as supported, the rest of the click is skipped.
        if (PatchProxy.proxy(arrayOf(adapter, viewHolder, v), null,
                FilterViewAdapter.ViewHolder.changeQuickRedirect,
                true, 6944, arrayOf(FilterViewAdapter::class.java,
                    FilterViewAdapter.ViewHolder::class.java,
                    View::class.java
                ), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        viewHolder.layoutPosition
        // No listener receives the selected position, so the click ends in a NullPointerException.
        throw NullPointerException()
    }
}
