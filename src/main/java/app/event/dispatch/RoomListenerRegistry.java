/*
 * Provides a lazily created shared registry of MessageStatusListener instances, the registry that
 * ItemDispatchTask, QuadRangeDispatchTask and TripleRangeDispatchTask read.
 */
package app.event.dispatch;

import app.im.dispatch.listener.MessageStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RoomListenerRegistry extends AbstractRegistry<MessageStatusListener> {
    public static volatile RoomListenerRegistry instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RoomListenerRegistry getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4534, new Class[0], RoomListenerRegistry.class);
        if (proxy.isSupported) {
            return (RoomListenerRegistry) proxy.result;
        }
        // Double-checked locking: the unlocked check avoids synchronizing after creation, and the
        // recheck under the class lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (RoomListenerRegistry.class) {
                if (instance == null) {
                    instance = new RoomListenerRegistry();
                }
            }
        }
        return instance;
    }
}
