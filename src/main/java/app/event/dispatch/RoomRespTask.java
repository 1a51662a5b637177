/*
 * Captures a RoomNotifyRegistry and one CZZGetRoomResp at construction; run asks the registry for
 * its listeners at execution time and calls onRoomInfo on each with that response. The response is
 * passed on as received, with no null check, so listeners get whatever the caller supplied.
 */
package app.event.dispatch;

import app.im.dispatch.listener.RoomListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.im.module.data.pb.zzmedia.CZZGetRoomResp;

/**
 * Passes one CZZGetRoomResp to onRoomInfo of every RoomListener, and the same response object
 * goes to each.
 */
@NBSInstrumented
public class RoomRespTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RoomNotifyRegistry registry;
    public final CZZGetRoomResp resp;
    public transient NBSRunnableInspect inspector;

    public RoomRespTask(RoomNotifyRegistry roomNotifyRegistry, CZZGetRoomResp getRoomResp) {
        this.registry = roomNotifyRegistry;
        this.resp = getRoomResp;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // A hot patch that replaces run skips every onRoomInfo call but still lets sufRunMethod
        // close the bracket opened by preRunMethod.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4563, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        for (RoomListener roomListener : this.registry.getListeners()) {
            roomListener.onRoomInfo(this.resp);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
