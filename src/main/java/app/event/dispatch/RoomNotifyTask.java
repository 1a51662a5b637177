/*
 * Runnable holding a RoomNotifyRegistry and one CZZSendRoomNotify; when run, it fetches the
 * registry's RoomListener list and calls onRoomNotify on each, in list order. RoomRespTask uses
 * the same registry type for onRoomInfo, so one listener set receives both kinds of room event.
 */
package app.event.dispatch;

import app.im.dispatch.listener.RoomListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomNotify;

/**
 * Delivers one CZZSendRoomNotify to onRoomNotify of each RoomListener in the registry, and all
 * of them share the same notify instance.
 */
@NBSInstrumented
public class RoomNotifyTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RoomNotifyRegistry registry;
    public final CZZSendRoomNotify notify;
    /**
     * Monitoring hook; preRunMethod opens it and sufRunMethod closes it on every return path of
     * run.
     */
    public transient NBSRunnableInspect inspector;

    public RoomNotifyTask(RoomNotifyRegistry roomNotifyRegistry, CZZSendRoomNotify sendRoomNotify) {
        this.registry = roomNotifyRegistry;
        this.notify = sendRoomNotify;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // When a hot patch handles run, onRoomNotify is not called for any listener.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4562, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        for (RoomListener roomListener : this.registry.getListeners()) {
            roomListener.onRoomNotify(this.notify);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
