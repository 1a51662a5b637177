/*
 * Handles a tap on a template slot in the selected list. When the slot's item has no real picture,
 * the slot becomes the adapter's selectedIndex and the whole list is rebound. In every case, the
 * position and item then go to onClickItem. Slots that already have a real picture leave
 * selectedIndex unchanged, so the selection moves only to slots without one.
 */
package app.media.templatelist

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.medialist.TemplateImageSelectedViewHolder
import com.ralsavex.module.media.store.picker.business.medialist.TemplateSelectedAdapter

class TemplateItemToggleClickListener(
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
                7984,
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
                if (it.hasRealPic().not()) {
                    adapter.selectedIndex = viewHolder.layoutPosition
                    // notifyDataSetChanged rebinds every row, so both the old and the new selected
                    // rows pick up the change. selectedIndex is set first so that the rebind sees
                    // it.
                    adapter.notifyDataSetChanged()
                }
                // This runs after the selection update, so the callback sees the new selectedIndex
                // when the slot was empty.
                adapter.onClickItem.invoke(viewHolder.layoutPosition, it)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
