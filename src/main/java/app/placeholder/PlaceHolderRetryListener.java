/*
 * Turns a click on a placeholder view into a retry. When the wrapped layout accepts clicks and has
 * a callback, onRetry receives the layout's current state. Click instrumentation is entered first
 * and exited on every return path.
 */
package app.placeholder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

@NBSInstrumented
public class PlaceHolderRetryListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final IPlaceHolderLayout layout;

    public PlaceHolderRetryListener(IPlaceHolderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // If a Robust patch handles the click, exit the instrumentation before returning so that
        // enter and exit stay paired.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17276, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (layout.isAvailableForClick()) {
            PlaceHolderCallback retryAction = layout.placeHolderCallback;
            // With no callback set, the click is still tracked but does nothing.
            if (retryAction != null) {
                retryAction.onRetry(layout.state);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
