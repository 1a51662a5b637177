/*
 * Puts the given bitmap into the page's preview layout as its blur image and then reveals the
 * layout's h view with a tint.
 */
package ui.page.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;
import com.tencent.cloud.huiyansdkface.facelight.ui.widget.PreviewFrameLayout;

@NBSInstrumented
public class SetBlurImageRunnable implements Runnable {
    /**
     * Stored as given; a null bitmap is not checked here and reaches setBlurImageView unchanged.
     */
    public final Bitmap bitmap;
    public final a page;
    public transient NBSRunnableInspect runnableInspect;

    public SetBlurImageRunnable(a fragment, Bitmap bitmap) {
        this.page = fragment;
        this.bitmap = bitmap;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // The blurred bitmap is set first. Then h is shown and given a fixed
        // background color.
        this.page.L.setBlurImageView(this.bitmap);
        PreviewFrameLayout layout = this.page.L;
        layout.h.setVisibility(View.VISIBLE);
        // setBackgroundColor reads the int as packed ARGB, so a negative literal is a valid colour
        // value.
        layout.h.setBackgroundColor(-1726803180);
        NBSRunnableInspect inspectAfter = this.runnableInspect;
        if (inspectAfter != null) {
            inspectAfter.sufRunMethod();
        }
    }
}
