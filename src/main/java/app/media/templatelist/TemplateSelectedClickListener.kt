/*
 * Clears the picture from a template slot and makes that slot the selected one. For the item at
 * the holder's layout position, it notifies the previously selected row and moves selectedIndex to
 * this row. It then nulls the item's media file and real picture, notifies this row, and finally
 * reports the position and the cleared item to onClickItemDelete.
 */
package app.media.templatelist

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.medialist.TemplateImageSelectedViewHolder
import com.ralsavex.module.media.store.picker.business.medialist.TemplateSelectedAdapter

class TemplateSelectedClickListener(
    val adapter: TemplateSelectedAdapter,
    val viewHolder: TemplateImageSelectedViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Robust hot-fix dispatch; a loaded patch replaces this handler
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, viewHolder, v),
                null,
                TemplateSelectedAdapter.changeQuickRedirect,
                true,
                7985,
                arrayOf<Class<*>>(
                    TemplateSelectedAdapter::class.java,
                    TemplateImageSelectedViewHolder::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            adapter.getItem(viewHolder.layoutPosition)?.let {
                // The old index is notified before selectedIndex changes, because after the
                // assignment the old row is no longer known. For example, with selectedIndex 2 and
                // a tap on row 5, both row 2 and row 5 are notified.
                adapter.notifyItemChanged(adapter.selectedIndex)
                adapter.selectedIndex = viewHolder.layoutPosition
                // Both fields are nulled before the row refresh and the callback, so the rebind
                // and onClickItemDelete both see an empty slot.
                it.mediaFile = null
                it.template.realPic = null
                adapter.notifyItemChanged(viewHolder.layoutPosition)
                adapter.onClickItemDelete.invoke(viewHolder.layoutPosition, it)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
