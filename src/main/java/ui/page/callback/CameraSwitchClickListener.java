/*
 * Click handler that flips the camera between front and back. It disables the u0 view first and
 * re-enables it only from the switchCamera finish callback, so another click cannot start a second
 * switch while one is running. The new facing is written onto the c0 controller and passed to the
 * page's y before switchCamera is called with b0.
 */
package ui.page.callback;

import android.view.View;

import app.face.light.core.camera.CameraController;
import app.face.light.core.camera.param.facing.CameraFacing;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

@NBSInstrumented
public class CameraSwitchClickListener implements View.OnClickListener {
    public final a page;

    public CameraSwitchClickListener(a fragment) {
        this.page = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        a fragment = this.page;
        // Stays disabled until the finish callback below runs; if switchCamera never calls back,
        // the view stays disabled.
        fragment.u0.setEnabled(false);
        a.E(fragment);
        this.page.i.d(2);
        a current = this.page;
        CameraController cameraController = current.c0;
        CameraFacing facing;
        // Example: a controller whose facing isFront yields BACK; any facing not flagged isFront
        // yields FRONT.
        if (cameraController.facing.isFront) {
            facing = CameraFacing.BACK;
        } else {
            facing = CameraFacing.FRONT;
        }
        // Written before switchCamera runs, so the controller already holds the target facing
        // during the switch.
        cameraController.facing = facing;
        current.y(facing);
        this.page.c0.switchCamera(this.page.b0, new CameraController.FinishCallback() {
            @Override
            public void onFinish() {
                // Runs after the switch reports completion, reopening the view for the next click.
                CameraSwitchClickListener.this.page.u0.setEnabled(true);
            }
        });
        NBSActionInstrumentation.onClickEventExit();
    }
}
