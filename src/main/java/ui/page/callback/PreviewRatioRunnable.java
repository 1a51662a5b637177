/*
 * Copies the page's preview size from f0 and g0 into the d and e fields of the L layout. It then
 * sets the layout's aspect ratio to width divided by height and logs that ratio.
 */
package ui.page.callback;

import face.verify.sdk.core.log.util.Log2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;
import com.tencent.cloud.huiyansdkface.facelight.ui.widget.PreviewFrameLayout;

// 设置预览宽高比的runnable
@NBSInstrumented
public class PreviewRatioRunnable implements Runnable {
    public final a page;
    public transient NBSRunnableInspect runnableInspect;

    public PreviewRatioRunnable(a fragment) {
        this.page = fragment;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        a fragment = this.page;
        PreviewFrameLayout layout = fragment.L;
        int width = fragment.f0;
        int height = fragment.g0;
        layout.d = width;
        layout.e = height;
        // Cast to double before dividing so the fraction survives. Example: 1280 / 720 gives
        // 1.777…, where int division would give 1. If g0 is 0, the result is Infinity, or NaN when
        // both values are 0, rather than an exception.
        double ratio = (double) width / height;
        Log2.info("PreviewFrameLayout", "setPreviewSize ratio=" + ratio);
        // Called after d and e are set, so the layout holds the raw size and the ratio together.
        layout.setAspectRatio(ratio);
        NBSRunnableInspect inspectAfter = this.runnableInspect;
        if (inspectAfter != null) {
            inspectAfter.sufRunMethod();
        }
    }
}
