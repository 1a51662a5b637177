/*
 * Forwards a click on one goods card to the adapter's listener, passing the holder's itemView, the
 * position and the card's GoodsInfoVo. These values are captured when the listener is constructed,
 * so position is the one bound then and is not looked up at click time. A supported PatchProxy
 * redirect ends the click early but still records onClickEventExit.
 */
package app.dialog.common

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.dialog.module.B2CNewMediaDialogV2
import com.ralsavex.uilib.dialog.module.NewMediaDialogGoodsCardAdapter

class GoodsCardClickListener(
        private val adapter: NewMediaDialogGoodsCardAdapter,
        private val holder: NewMediaDialogGoodsCardAdapter.SimpleViewHolder,
        private val position: Int,
        private val data: B2CNewMediaDialogV2.DialogParams.GoodsInfoVo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                        arrayOf(adapter, holder, position, data, v),
                        null,
                        NewMediaDialogGoodsCardAdapter.changeQuickRedirect,
                        true,
                        15301,
                        arrayOf(
                                NewMediaDialogGoodsCardAdapter::class.java,
                                NewMediaDialogGoodsCardAdapter.SimpleViewHolder::class.java,
                                Int::class.java,
                                B2CNewMediaDialogV2.DialogParams.GoodsInfoVo::class.java,
                                View::class.java
                        ),
                        Void.TYPE
                ).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        // The listener is read at click time. If none is set, the click is tracked but otherwise
        // does nothing.
        adapter.listener?.onItemClick(holder.itemView, position, data)
        NBSActionInstrumentation.onClickEventExit()
    }
}
