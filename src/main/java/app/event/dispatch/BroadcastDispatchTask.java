package app.event.dispatch;

import app.im.dispatch.listener.MessageEventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import im.db.entity.MessageVo;

/**
 * Delivers one message to every registered listener, and all of them receive the same MessageVo
 * instance.
 */
@NBSInstrumented
public class BroadcastDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SubscriberRegistry registry;
    public final MessageVo message;
    public transient NBSRunnableInspect inspector;

    public BroadcastDispatchTask(SubscriberRegistry subscriberRegistry, MessageVo message) {
        this.registry = subscriberRegistry;
        this.message = message;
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
        // getListeners returns a copy, so listeners added or removed from inside onMessageSaved do not
        // disturb this loop.
        for (MessageEventListener messageEventListener : this.registry.getListeners()) {
            messageEventListener.onMessageSaved(this.message);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
