/*
 * Keeps a lazily created shared registry of SyncListener instances and broadcasts sync completion
 * to them. dispatchSync does not call the listeners itself: it posts an anonymous Runnable to
 * MainThreadExecutor, and that task walks a copy of the listener list and calls onSyncComplete on
 * each. getInstance guards creation with the same double-checked pattern as the other registries.
 */
package app.event.dispatch;

import app.im.dispatch.listener.SyncListener;
import app.message.bus.MainThreadExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

public class SyncRegistry extends AbstractRegistry<SyncListener> {
    public static volatile SyncRegistry instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SyncRegistry getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4556, new Class[0], SyncRegistry.class);
        if (proxy.isSupported) {
            return (SyncRegistry) proxy.result;
        }
        // Unlocked check for speed once the registry exists; the recheck under the class lock
        // keeps two racing callers from each building one.
        if (instance == null) {
            synchronized (SyncRegistry.class) {
                if (instance == null) {
                    instance = new SyncRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Posts one task per call, so calling twice before the executor runs yields two onSyncComplete rounds,
     * not one.
     */
    public void dispatchSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MainThreadExecutor.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect inspector;
            public void run() {
                if (this.inspector != null) {
                    this.inspector.preRunMethod();
                }
                // A hot patch may take over the posted task; then no onSyncComplete call is made
                // and only the inspector is closed.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4558, new Class[0], Void.TYPE).isSupported) {
                    if (this.inspector != null) {
                        this.inspector.sufRunMethod();
                        return;
                    }
                    return;
                }
                // The list is read when the posted task runs, so listeners added after
                // dispatchSync but before that still get onSyncComplete.
                for (SyncListener onSync : SyncRegistry.this.getListeners()) {
                    onSync.onSyncComplete();
                }
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
            }

            {
                // Instance initializer: sets up the monitoring hook when the anonymous task is
                // constructed, before post receives it.
                this.inspector = new NBSRunnableInspect();
            }
        });
    }
}
