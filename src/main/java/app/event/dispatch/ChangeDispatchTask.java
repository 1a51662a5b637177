/*
 * Runnable that fans one ChangePayload out to the conversation listeners held by a ChangeRegistry.
 * The constructor captures both, and run reads the listener snapshot only when it executes, so the
 * receivers are those registered at run time, not at construction.
 */
package app.event.dispatch;

import app.im.dispatch.listener.ConversationListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import im.db.entity.ChangePayload;

/**
 * Calls onConversationAdded on every conversation listener with one shared ChangePayload, while
 * ChangeRegistry.dispatchChange calls onConversationRemoved, so the two reach different callbacks.
 */
@NBSInstrumented
public class ChangeDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ChangeRegistry registry;
    public final ChangePayload payload;
    /**
     * Monitoring hook created in the constructor; its preRunMethod and sufRunMethod calls bracket
     * every exit from run, including the early return.
     */
    public transient NBSRunnableInspect inspector;

    public ChangeDispatchTask(ChangeRegistry changeRegistry, ChangePayload changePayload) {
        this.registry = changeRegistry;
        this.payload = changePayload;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // If a hot patch replaces run, no listener is called, but sufRunMethod still closes the
        // bracket opened above.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4552, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        for (ConversationListener conversationListener : this.registry.getListeners()) {
            conversationListener.onConversationAdded(this.payload);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
