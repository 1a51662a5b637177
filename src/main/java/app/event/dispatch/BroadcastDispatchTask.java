package app.event.dispatch;

import app.im.dispatch.listener.MessageEventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import im.db.entity.Message2;

/**
 * Delivers one message to every registered listener, and all of them receive the same Message2
 * instance.
 */
@NBSInstrumented
public class BroadcastDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SubscriberRegistry registry;
    public final Message2 message;
    public transient NBSRunnableInspect inspector;

    public BroadcastDispatchTask(SubscriberRegistry subscriberRegistry, Message2 message2) {
        this.registry = subscriberRegistry;
        this.message = message2;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // Even when PatchProxy takes over the call, sufRunMethod still closes the preRunMethod
        // started above.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4527, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        // getListeners returns a copy, so listeners added or removed from inside onMessage do not
        // disturb this loop.
        for (MessageEventListener messageEventListener : this.registry.getListeners()) {
            messageEventListener.onMessage(this.message);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
