/*
 * Handles a tap on an item in the preview's selected strip. Unless the patch proxy takes over, it
 * fetches the item at the holder's layout position and passes that position and item to
 * onClickItemDelete. When getItem returns null, no callback runs. The exit call runs on both
 * branches, so each enter call is paired with an exit.
 */
package app.media.picker.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageSelectedAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageSelectedViewHolder

class PreviewSelectedClickListener(
    val adapter: PreviewImageSelectedAdapter,
    val viewHolder: PreviewImageSelectedViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Robust hot-fix dispatch; a loaded patch replaces this handler
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, viewHolder, v),
                null,
                PreviewImageSelectedAdapter.changeQuickRedirect,
                true,
                8070,
                arrayOf<Class<*>>(
                    PreviewImageSelectedAdapter::class.java,
                    PreviewImageSelectedViewHolder::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // layoutPosition is read once for getItem and again for the callback, both within the
            // same click.
            adapter.getItem(viewHolder.layoutPosition)?.let {
                // Removal is left to onClickItemDelete; this listener does not change the adapter
                // itself.
                adapter.onClickItemDelete.invoke(viewHolder.layoutPosition, it)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
