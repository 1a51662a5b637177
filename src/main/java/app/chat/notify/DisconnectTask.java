/*
 * Runs on the main thread after KickoutHandler posts it, and marks the shared connection monitor
 * as disconnected. The inspector's pre and post hooks bracket the run on both the patched path and
 * the normal path.
 */
package app.chat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.net.ConnectionMonitor;

@NBSInstrumented
public class DisconnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

    public DisconnectTask(KickoutHandler handler) {
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // When a patch claims run, setConnected is skipped, but the closing hook still fires
        // before the return.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4576, new Class[0], void.class).isSupported) {
            NBSRunnableInspect patchedInspect = this.runnableInspect;
            if (patchedInspect != null) {
                patchedInspect.sufRunMethod();
            }
            return;
        }

        ConnectionMonitor.InstanceHolder.instance.setConnected(false);
        NBSRunnableInspect finishedInspect = this.runnableInspect;
        if (finishedInspect != null) {
            finishedInspect.sufRunMethod();
        }
    }
}
