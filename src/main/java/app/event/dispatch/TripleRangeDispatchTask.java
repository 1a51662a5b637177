/*
 * Runnable built with a RoomListenerRegistry and three longs; run reads the registry's
 * MessageStatusListener snapshot at execution time and calls onMessageDeleted on each listener
 * with the stored values. It shares the registry type with ItemDispatchTask and
 * QuadRangeDispatchTask, so one listener set sees received, acked and deleted events.
 */
package app.event.dispatch;

import app.im.dispatch.listener.MessageStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/**
 * Forwards three longs unchanged, in constructor order, to onMessageDeleted of each listener in the
 * room registry.
 */
@NBSInstrumented
public class TripleRangeDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RoomListenerRegistry registry;
    public final long first;
    public final long second;
    /**
     * The three values are final and passed through without validation; for example, a task
     * constructed with 1, 2, 3 makes every listener receive onMessageDeleted(1, 2, 3).
     */
    public final long third;
    public transient NBSRunnableInspect inspector;

    public TripleRangeDispatchTask(RoomListenerRegistry roomListenerRegistry, long first, long second, long third) {
        this.registry = roomListenerRegistry;
        this.first = first;
        this.second = second;
        this.third = third;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // If a hot patch takes over run, no deletion is delivered and the inspector is closed
        // before the early return.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4545, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        // Walks a copy, so a listener removed during onMessageDeleted is still called in this pass.
        for (MessageStatusListener messageStatusListener : this.registry.getListeners()) {
            messageStatusListener.onMessageDeleted(this.first, this.second, this.third);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
