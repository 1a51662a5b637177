/*
 * Requests a selection toggle for a media file from its check box. It sends the item at the
 * holder's layout position to onClickItemCheckBox, together with the opposite of the check box's
 * current selected state. This listener reads that state but never sets it, so the callback
 * decides whether the check box changes.
 */
package app.media.picker.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaFileAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaFileViewHolder

class MediaFileSelectListener(val adapter: MediaFileAdapter, val viewHolder: MediaFileViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Robust hot-fix dispatch; a loaded patch replaces this handler
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, viewHolder, v),
                null,
                MediaFileAdapter.changeQuickRedirect,
                true,
                8026,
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
            // For example, a check box whose isSelected() is false sends true, and a selected one
            // sends false. As in the open-file listener, the item is asserted non-null with !!.
            adapter.onClickItemCheckBox.invoke(
                adapter.getItem(viewHolder.layoutPosition)!!,
                !viewHolder.viewBinding.imageCheck.isSelected()
            )
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
