/*
 * Moves the page from light state 1 to state 2 when run, then calls O on the page and tracks a
 * "facepage_reflect_delaycal" event. The state lives in the page's G0, reached through the
 * PageWillCallback passed in. In any other state nothing changes and only a warning is logged, so
 * a run that arrives too late or too early has no effect.
 */
package ui.page.callback;

import face.verify.sdk.core.auth.support.AnalyticsTracker;
import face.verify.sdk.core.log.util.Log2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

@NBSInstrumented
public class DelayCalcRunnable implements Runnable {
    public final PageWillCallback callback;
    public transient NBSRunnableInspect runnableInspect;

    public DelayCalcRunnable(PageWillCallback pageWillCallback) {
        this.callback = pageWillCallback;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        String tag = a.c;
        Log2.info(a.c, "onDelayCalc");
        a fragment = this.callback.page;
        // Only state 1 may move on. Example: if G0 is already 2, the else branch logs
        // "curLightState：2" and leaves the page alone.
        if (fragment.G0 == 1) {
            fragment.U(2);
            a current = this.callback.page;
            current.O();
            // Tracked against the activity of the page read just above, after U and O have run.
            AnalyticsTracker.getInstance().trackEvent(current.getActivity(), "facepage_reflect_delaycal", null, null);
        } else {
            Log2.warn(a.c, "curLightState\uff1a" + this.callback.page.G0 + ",cant switch to STATE_DETECT_DELAY");
        }
        NBSRunnableInspect inspectAfter = this.runnableInspect;
        if (inspectAfter != null) {
            inspectAfter.sufRunMethod();
        }
    }
}
