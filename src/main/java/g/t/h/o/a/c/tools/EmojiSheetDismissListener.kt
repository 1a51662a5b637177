/*
 * Dismisses the emoji sheet fragment when the bound view is clicked, after AutoTrackClick records
 * the click. The fragment, holder and view are passed to PatchProxy. When it reports the call as
 * supported, the method returns without dismissing. Enter and exit instrumentation calls bracket
 * both paths.
 */
package g.t.h.o.a.c.tools

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.tools.EmojiBSFragment

class EmojiSheetDismissListener(val fragment:EmojiBSFragment, val viewHolder:EmojiBSFragment.EmojiAdapter.ViewHolder):View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf(fragment, viewHolder, v), null,
                EmojiBSFragment.EmojiAdapter.ViewHolder.changeQuickRedirect,
                true, 6970, arrayOf(EmojiBSFragment::class.java,
                    EmojiBSFragment.EmojiAdapter.ViewHolder::class.java,
                    View::class.java
                ), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        // dismiss acts on the fragment kept from construction, not on v, so any view wired to this
        // listener closes the same sheet.
        fragment.dismiss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
