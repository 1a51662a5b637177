/*
 * Runnable built with a SubscriberRegistry and two longs; run looks up that registry's listeners
 * only when it executes and calls onMessageRead on each with the stored pair. The registry is
 * passed in rather than fetched through getInstance, so the task works with whichever instance the
 * caller supplies.
 */
package app.event.dispatch;

import app.im.dispatch.listener.MessageEventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/**
 * Sends first and second, unchanged and in that order, to onMessageRead of every registered listener.
 */
@NBSInstrumented
public class RangeDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SubscriberRegistry registry;
    public final long first;
    public final long second;
    /**
     * Monitoring hook set in the constructor; preRunMethod at the start of run and sufRunMethod on
     * both exit paths pair up around the work.
     */
    public transient NBSRunnableInspect inspector;

    public RangeDispatchTask(SubscriberRegistry subscriberRegistry, long first, long second) {
        this.registry = subscriberRegistry;
        this.first = first;
        this.second = second;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // Returns early, without calling any listener, when a hot patch replaces run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4528, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        // Iterates over a copy, so a listener may unregister itself during onMessageRead without
        // breaking the loop.
        for (MessageEventListener messageEventListener : this.registry.getListeners()) {
            messageEventListener.onMessageRead(this.first, this.second);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
