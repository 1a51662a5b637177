/*
 * Captures a RoomListenerRegistry and one SmMessageVo at construction. When run executes, it walks
 * a copy of that registry's MessageStatusListener list and hands the item to each.
 */
package app.event.dispatch;

import app.im.dispatch.listener.MessageStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import im.db.entity.SmMessageVo;

/**
 * Delivers one SmMessageVo to onMessageReceived of every listener in the room registry, and each listener
 * gets the same instance.
 */
@NBSInstrumented
public class ItemDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RoomListenerRegistry registry;
    public final SmMessageVo item;
    /**
     * Transient monitoring hook created in the constructor; run brackets its work between
     * preRunMethod and sufRunMethod.
     */
    public transient NBSRunnableInspect inspector;

    public ItemDispatchTask(RoomListenerRegistry roomListenerRegistry, SmMessageVo smMessageVo) {
        this.registry = roomListenerRegistry;
        this.item = smMessageVo;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // When a hot patch handles run, no listener is called, yet sufRunMethod still pairs with
        // the earlier preRunMethod.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4544, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        // Listeners are called one after another on this thread; if one throws, the rest and
        // sufRunMethod are skipped.
        for (MessageStatusListener messageStatusListener : this.registry.getListeners()) {
            messageStatusListener.onMessageReceived(this.item);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
