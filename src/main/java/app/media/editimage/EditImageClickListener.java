/*
 * Shared click handler, exposed as a single instance, that brackets each click with
 * instrumentation enter and exit calls and passes the view to the auto-track click recorder. If
 * the patch proxy, checked through the edit-image fragment's redirect field, reports the call as
 * supported, tracking is skipped.
 */
package app.media.editimage;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment;

public final class EditImageClickListener implements View.OnClickListener {
    public static final EditImageClickListener INSTANCE = new EditImageClickListener();

    @Override
    public final void onClick(View v) {
        ChangeQuickRedirect changeQuickRedirect = EditImageFragment.changeQuickRedirect;
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v},null, changeQuickRedirect,true,8083,new Class[]{View.class},Void.TYPE).isSupported) {
            // Exit is also called on this early return, so every enter call is matched by an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
