/*
 * Stores three longs and a SmMessageVo at construction and, when run, passes them in that order to
 * onMessageAcked of every listener in a copy of the RoomListenerRegistry list. The values are
 * final, so running the task again repeats the same calls against a fresh snapshot.
 */
package app.event.dispatch;

import app.im.dispatch.listener.MessageStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import im.db.entity.SmMessageVo;

/**
 * Forwards three longs and one SmMessageVo to onMessageAcked of each room listener, and
 * every listener gets the same item instance.
 */
@NBSInstrumented
public class QuadRangeDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RoomListenerRegistry registry;
    /**
     * first, second and third are stored as given, with no range or order check; each listener
     * decides what they mean.
     */
    public final long first;
    public final long second;
    public final long third;
    public final SmMessageVo item;
    public transient NBSRunnableInspect inspector;

    public QuadRangeDispatchTask(RoomListenerRegistry roomListenerRegistry, long first, long second, long third, SmMessageVo smMessageVo) {
        this.registry = roomListenerRegistry;
        this.first = first;
        this.second = second;
        this.third = third;
        this.item = smMessageVo;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // A hot patch taking over run bypasses every listener call; sufRunMethod is still invoked
        // to close the monitoring bracket.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4546, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        for (MessageStatusListener messageStatusListener : this.registry.getListeners()) {
            messageStatusListener.onMessageAcked(this.first, this.second, this.third, this.item);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
