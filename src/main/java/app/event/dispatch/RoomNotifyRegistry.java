/*
 * Gives every caller one RoomListener registry, built the first time getInstance runs.
 */
package app.event.dispatch;

import app.im.dispatch.listener.RoomListener;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Shared registry of RoomListener, read by RoomNotifyTask and RoomRespTask.
 */
public class RoomNotifyRegistry extends AbstractRegistry<RoomListener> {
    public static volatile RoomNotifyRegistry instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RoomNotifyRegistry getInstance() {
        if (instance == null) {
            synchronized (RoomNotifyRegistry.class) {
                // This check runs under the class lock, so threads that raced past the first null
                // check cannot each build an instance; volatile publishes the one that is built.
                if (instance == null) {
                    instance = new RoomNotifyRegistry();
                }
            }
        }
        return instance;
    }
}
