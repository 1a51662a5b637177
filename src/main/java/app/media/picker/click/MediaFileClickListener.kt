/*
 * Opens a media file from the grid. Unless the patch proxy takes over, it passes the adapter item
 * at the holder's layout position to onClickItem. The item is asserted non-null with !!. If
 * getItem returns null, a NullPointerException is thrown before the exit instrumentation call
 * runs.
 */
package app.media.picker.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaFileAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaFileViewHolder

class MediaFileClickListener(val adapter: MediaFileAdapter, val viewHolder: MediaFileViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Robust hot-fix dispatch; a loaded patch replaces this handler
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, viewHolder, v),
                null,
                MediaFileAdapter.changeQuickRedirect,
                true,
                8025,
                arrayOf<Class<*>>(
                    MediaFileAdapter::class.java,
                    MediaFileViewHolder::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // Only the item is passed. The edit and preview listeners pass the position as well.
            adapter.onClickItem.invoke(adapter.getItem(viewHolder.layoutPosition)!!)
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
