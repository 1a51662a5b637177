/*
 * Click handler that closes its owning SingleButtonMenu. It does so only when clicks are not
 * blocked and the menu still has a data holder bound.
 */
package app.picker.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.base.ui.anim.state.CoroutineUtils;

@NBSInstrumented
public class CloseClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SingleButtonMenu owner;

    public CloseClickListener(SingleButtonMenu owner) {
        this.owner  =owner;
    }

    public void onClick(View clicked) {
        // Each path below ends with exactly one onClickEventExit, which balances this enter call.
        NBSActionInstrumentation.onClickEventEnter(clicked);
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 13658, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            AutoTrackClick.INSTANCE.autoTrackOnClick(clicked);
            // A blocked click is still auto-tracked above but does nothing else.
            if (CoroutineUtils.clickBlocked) {
                NBSActionInstrumentation.onClickEventExit();
            } else {
                // close() sets dataHolder to null, so after one successful close, later clicks are
                // ignored until bindModel sets a holder again.
                if (this.owner.dataHolder != null) {
                    this.owner.close();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }
}
