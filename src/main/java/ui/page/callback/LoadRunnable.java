/*
 * Delivers a stored verification result once a cover animation on the page's preview layout
 * completes. When run, it starts animateCover with 50 on L.i, and all the work happens in the
 * finish listener. That listener marks the AuthContext as having returned a result, reports code
 * "0", passes the stored FaceVerifyResult to the listener's onRecognized, and finally calls m on
 * the page.
 */
package ui.page.callback;

import app.face.detect.AuthContext;
import app.face.light.core.flow.result.listener.FaceVerifyResultListener;
import app.face.light.core.flow.result.model.FaceVerifyResult;
import app.face.light.core.flow.ui.view.CoverView;
import app.host.module.auth.face.VerifyResultHandler;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

@NBSInstrumented
public class LoadRunnable implements Runnable {
    public final FaceVerifyResult callback;
    public final a page;
    public transient NBSRunnableInspect runnableInspect;

    public LoadRunnable(a fragment, FaceVerifyResult result) {
        this.page = fragment;
        this.callback = result;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // Nothing below is reported until the animation calls onFinish; run() itself returns
        // straight after starting it.
        this.page.L.i.animateCover(50, new CoverView.FinishListener() {
            @Override
            public void onFinish() {
                a fragment = LoadRunnable.this.page;
                AuthContext authContext = fragment.f;
                // Set before the null check, so the result counts as returned even when no
                // listener is registered and nothing is reported.
                authContext.resultReturned = true;
                FaceVerifyResultListener listener = authContext.resultListener;
                if (listener != null) {
                    // Reports "0" before onRecognized. The registered listener must be a
                    // VerifyResultHandler, because the next line casts it to that type.
                    authContext.reportResult(fragment.getActivity(), "0", null);
                    ((VerifyResultHandler) LoadRunnable.this.page.f.resultListener).onRecognized(LoadRunnable.this.callback);
                }
                // Runs whether or not a listener was registered.
                LoadRunnable.this.page.m();
            }
        });
        NBSRunnableInspect inspectAfter = this.runnableInspect;
        if (inspectAfter != null) {
            inspectAfter.sufRunMethod();
        }
    }
}
