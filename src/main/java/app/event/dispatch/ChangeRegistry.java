/*
 * Keeps a lazily created shared registry of conversation listeners and, through dispatchChange,
 * tells each of them that a conversation was removed. getInstance creates the instance with
 * double-checked locking. dispatchChange only posts a task to MainThreadExecutor, and that task,
 * not the caller, loops over the listeners.
 */
package app.event.dispatch;

import app.im.dispatch.listener.ConversationListener;
import app.message.bus.MainThreadExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import im.db.entity.ChangePayload;

public class ChangeRegistry extends AbstractRegistry<ConversationListener> {
    /**
     * volatile so that a thread seeing a non-null value also sees the fully constructed registry,
     * which the unlocked first check in getInstance relies on.
     */
    public static volatile ChangeRegistry instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ChangeRegistry getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4547, new Class[0], ChangeRegistry.class);
        if (proxy.isSupported) {
            return (ChangeRegistry) proxy.result;
        }
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating a registry.
        if (instance == null) {
            synchronized (ChangeRegistry.class) {
                if (instance == null) {
                    instance = new ChangeRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * changePayload is captured by reference in the anonymous task, so the same instance reaches
     * every listener.
     */
    public void dispatchChange(final ChangePayload changePayload) {
        if (PatchProxy.proxy(new Object[]{changePayload}, this, changeQuickRedirect, false, 4549, new Class[]{ChangePayload.class}, Void.TYPE).isSupported) {
            return;
        }
        MainThreadExecutor.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect inspector;
            public void run() {
                if (this.inspector != null) {
                    this.inspector.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4553, new Class[0], Void.TYPE).isSupported) {
                    if (this.inspector != null) {
                        this.inspector.sufRunMethod();
                        return;
                    }
                    return;
                }
                // The snapshot is taken when the posted task runs, so listeners registered after
                // dispatchChange returns but before then are included.
                for (ConversationListener listener : ChangeRegistry.this.getListeners()) {
                    listener.onConversationRemoved(changePayload);
                }
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
            }

            {
                this.inspector = new NBSRunnableInspect();
            }
        });
    }
}
