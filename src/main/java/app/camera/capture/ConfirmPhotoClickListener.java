/*
 * Confirms a captured ID-card photo: on tap it returns the photo file's absolute path to the
 * hosting activity as its result and finishes that activity. The fragment and file are fixed when
 * the listener is built.
 */
package app.camera.capture;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment;

import java.io.File;

@NBSInstrumented
public class ConfirmPhotoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final File file;
    public final TakeIDCardFragment fragment;

    public ConfirmPhotoClickListener(TakeIDCardFragment takeIDCardFragment, File file) {
        this.fragment = takeIDCardFragment;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit calls are paired, and every return path below calls onClickEventExit
        // exactly once.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13994, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // A detached fragment has no activity, and the click then sets no result and closes
        // nothing.
        if (this.fragment.getActivity() != null) {
            // The activity's launch intent is reused when present, so its extras go back together
            // with the path under resultPathKey and result code 100.
            Intent intent = this.fragment.getActivity().getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("resultPathKey", this.file.getAbsolutePath());
            this.fragment.getActivity().setResult(100, intent);
            this.fragment.getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
