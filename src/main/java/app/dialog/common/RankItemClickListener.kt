/*
 * Forwards a click on a row of the rank dialog's list to the adapter's itemClickListener. It
 * passes the holder's itemView, the position and the RankItemVo, all fixed when the listener was
 * built. A supported PatchProxy redirect, keyed on the adapter's changeQuickRedirect and all five
 * values, ends the click early after still calling onClickEventExit.
 */
package app.dialog.common

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.dialog.module.B2CNewMediaRankDialog
import com.ralsavex.uilib.dialog.module.RankDialogItemAdapter

class RankItemClickListener(
        private val adapter: RankDialogItemAdapter,
        private val holder: RankDialogItemAdapter.RankViewHolder, private val position: Int,
        private val data: B2CNewMediaRankDialog.DialogParams.RankItemVo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                        arrayOf(adapter, holder, position, data, v),
                        null,
                        RankDialogItemAdapter.changeQuickRedirect,
                        true,
                        15307,
                        arrayOf(
                                RankDialogItemAdapter::class.java,
                                RankDialogItemAdapter.RankViewHolder::class.java,
                                Int::class.java,
                                B2CNewMediaRankDialog.DialogParams.RankItemVo::class.java,
                                View::class.java
                        ),
                        Void.TYPE
                ).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        // itemClickListener is read at click time, so a listener set after binding is still
        // reached. If it is null, only the tracking call has any effect.
        adapter.itemClickListener?.onItemClick(holder.itemView, position, data)
        NBSActionInstrumentation.onClickEventExit()
    }
}
