/*
 * Click handler for an item in the selected images strip. It looks up the media file at the
 * holder's current layout position and passes the position and file to the adapter's onClickItem
 * callback. A supported PatchProxy result skips this, and the instrumentation exit runs on both
 * branches.
 */
package app.media.picker.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageSelectedAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageSelectedViewHolder

class SelectedImageClickListener(val adapter: PreviewImageSelectedAdapter, val viewHolder: PreviewImageSelectedViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any?>(adapter, viewHolder, v), null, PreviewImageSelectedAdapter.changeQuickRedirect, true, 8069, arrayOf<Class<*>>(PreviewImageSelectedAdapter::class.java, PreviewImageSelectedViewHolder::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // layoutPosition is read at click time, so the item matches where the holder sits now.
            // The nullable cast lets a missing item skip the callback.
            val media = adapter.getItem(viewHolder.layoutPosition) as MediaFile?
            if (media != null) {
                adapter.onClickItem.invoke(viewHolder.layoutPosition, media)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
