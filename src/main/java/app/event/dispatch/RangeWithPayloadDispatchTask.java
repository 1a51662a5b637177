/*
 * Bundles a SubscriberRegistry, two longs and a MessageVo; run takes a copy of the registry's
 * MessageEventListener list and calls onMessageUpdated on each entry with the stored values.
 * Because the snapshot is taken in run, the receivers are those registered at execution time
 * rather than at construction.
 */
package app.event.dispatch;

import app.im.dispatch.listener.MessageEventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import im.db.entity.MessageVo;

/**
 * Sends first, second and the message to onMessageUpdated of each registered listener, and the
 * same MessageVo instance goes to every listener.
 */
@NBSInstrumented
public class RangeWithPayloadDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SubscriberRegistry registry;
    public final long first;
    public final long second;
    /**
     * Held by reference, so any change a listener makes to this MessageVo is visible to the
     * listeners called after it.
     */
    public final MessageVo message;
    public transient NBSRunnableInspect inspector;

    public RangeWithPayloadDispatchTask(SubscriberRegistry subscriberRegistry, long first, long second, MessageVo message) {
        this.registry = subscriberRegistry;
        this.first = first;
        this.second = second;
        this.message = message;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // A hot patch may take over run; then no listener is called and the inspector is closed
        // before returning.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4529, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        for (MessageEventListener messageEventListener : this.registry.getListeners()) {
            messageEventListener.onMessageUpdated(this.first, this.second, this.message);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
