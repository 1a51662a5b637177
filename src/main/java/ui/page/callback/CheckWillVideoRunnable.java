/*
 * Decides, when run, whether the page goes on or fails because there is no will video. It fails
 * with code -10 only when DeviceCheck.shouldCheck() is true and the page's g_3 config has the will
 * video both enabled and required; every other case calls Z on the page. All three log lines are
 * written before the check on every run.
 */
package ui.page.callback;

import app.face.light.core.flow.common.DeviceCheck;
import face.verify.sdk.core.log.util.Log2;
import app.face.light.core.settings.will.video.WillVideoConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

@NBSInstrumented
public class CheckWillVideoRunnable implements Runnable {
    public final a page;
    public transient NBSRunnableInspect runnableInspect;

    public CheckWillVideoRunnable(a fragment) {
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
        Log2.info(tag, "Ready Go\uff01");
        a fragment = this.page;
        Log2.debug(tag, "checkWillVideo");
        Log2.info(tag, "will video is null\uff01");
        WillVideoConfig config;
        // The && short-circuits, so g_3 is read only when shouldCheck() is true. Example: with
        // checking on, enabled true and required false, the else branch calls Z.
        if (DeviceCheck.shouldCheck() && (config = fragment.g_3).willVideoEnabled && config.willVideoRequired) {
            fragment.H(-10, "willVideo is null!");
        } else {
            fragment.Z();
        }
        NBSRunnableInspect inspectAfter = this.runnableInspect;
        if (inspectAfter != null) {
            inspectAfter.sufRunMethod();
        }
    }
}
