/*
 * Forwards a tap on a media directory row to the adapter's callback. It passes the holder's layout
 * position, getItem's result for that position and the holder itself. Unlike the item listeners,
 * this one does not check the item before calling. When callback is null, the tap is only tracked.
 */
package app.media.picker.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaDirAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaDirViewHolder

class MediaDirClickListener(
    val adapter: MediaDirAdapter,
    val viewHolder: MediaDirViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Robust hot-fix dispatch; a loaded patch replaces this handler
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, viewHolder, v),
                null,
                MediaDirAdapter.changeQuickRedirect,
                true,
                8020,
                arrayOf<Class<*>>(
                    MediaDirAdapter::class.java,
                    MediaDirViewHolder::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // When callback is null, no result is delivered, but the exit call below still runs.
            adapter.callback?.onIndexedResult(
                viewHolder.layoutPosition,
                adapter.getItem(viewHolder.layoutPosition),
                viewHolder
            )
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
