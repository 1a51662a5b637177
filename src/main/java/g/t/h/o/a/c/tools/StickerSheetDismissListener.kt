/*
 * Closes the sticker sheet fragment on a click, after AutoTrackClick records it. Enter and exit
 * instrumentation calls surround the work.
 */
package g.t.h.o.a.c.tools

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.tools.StickerBSFragment

class StickerSheetDismissListener(val fragment:StickerBSFragment): View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Only the fragment and the view go to PatchProxy, with their classes listed in the same
        // order. A supported result skips the dismiss but still calls exit.
        if (PatchProxy.proxy(arrayOf(fragment, v), null,
                StickerBSFragment.StickerAdapter.ViewHolder.changeQuickRedirect,
                true, 6992, arrayOf(StickerBSFragment::class.java,
                    View::class.java
                ), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        fragment.dismiss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
