/*
 * Runnable that sets the fragment's mongoliaLayer to GONE when hidden is true and VISIBLE
 * otherwise, with the change wrapped in the instrumentation's start and end calls.
 */
package app.camera.capture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.takephoto.selectPic.fragment.CameraFragment;

@NBSInstrumented
public class DelayedVisibilityTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraFragment fragment;
    public final boolean hidden;

    /**
     * transient keeps the inspector out of serialization, and it is null-checked before each use.
     */
    public transient NBSRunnableInspect inspector;

    public DelayedVisibilityTask(CameraFragment fragment, boolean hidden) {
        this.fragment = fragment;
        this.hidden = hidden;

        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // The end call is repeated on this early-return path, so each start call is matched by an
        // end call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13849, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        this.fragment.mongoliaLayer.setVisibility(this.hidden ? 8 : 0);
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
