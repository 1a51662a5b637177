/*
 * When run, forces the page back to the front camera. It passes FRONT to the page's y and asks the
 * c0 controller to switch using b0. When the switch reports completion, it logs that and tracks a
 * "camera_switch_finished" event.
 */
package ui.page.callback;

import app.face.light.core.camera.CameraController;
import app.face.light.core.camera.param.facing.CameraFacing;
import face.verify.sdk.core.auth.support.AnalyticsTracker;
import face.verify.sdk.core.log.util.Log2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

@NBSInstrumented
public class SwitchCameraRunnable implements Runnable {
    public final a page;
    public transient NBSRunnableInspect runnableInspect;

    public SwitchCameraRunnable(a fragment) {
        this.page = fragment;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        String tag = a.c;
        // Unlike CameraSwitchClickListener, c0.facing is not written here and u0 is not disabled;
        // only y receives FRONT.
        this.page.y(CameraFacing.FRONT);
        this.page.c0.switchCamera(this.page.b0, new CameraController.FinishCallback() {
            @Override
            public void onFinish() {
                String tag = a.c;
                Log2.debug(a.c, "switchCamera onFinish");
                // Tracked only once the switch calls back, not when run() returns.
                AnalyticsTracker.getInstance().trackEvent(SwitchCameraRunnable.this.page.getActivity(), "camera_switch_finished", null, null);
            }
        });
        NBSRunnableInspect inspectAfter = this.runnableInspect;
        if (inspectAfter != null) {
            inspectAfter.sufRunMethod();
        }
    }
}
