/*
 * Handles a tap on an item in the edit-image selected list. Unless the patch proxy takes over, it
 * looks up the adapter item at the holder's current layout position and passes that position and
 * item to the adapter's onClickItem callback. The instrumentation enter call opens each click, and
 * both branches close it with the matching exit call.
 */
package app.media.picker.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.EditImageSelectedAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.EditImageSelectedViewHolder

class EditImageClickListener(
    val adapter: EditImageSelectedAdapter,
    val viewHolder: EditImageSelectedViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Robust hot-fix dispatch; a loaded patch replaces this handler
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, viewHolder, v),
                null,
                EditImageSelectedAdapter.changeQuickRedirect,
                true,
                8015,
                arrayOf<Class<*>>(
                    EditImageSelectedAdapter::class.java,
                    EditImageSelectedViewHolder::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // The exit call still runs on the patched path, so every enter call has a matching
            // exit.
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // layoutPosition is read when the tap happens, not when the listener is built. When
            // getItem returns null, no callback runs.
            adapter.getItem(viewHolder.layoutPosition)?.let {
                adapter.onClickItem.invoke(viewHolder.layoutPosition, it)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
