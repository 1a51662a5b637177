/*
 * Supplies a lazily created shared registry of MessageEventListener instances, the registry type
 * that BroadcastDispatchTask, RangeDispatchTask and RangeWithPayloadDispatchTask iterate.
 */
package app.event.dispatch;

import app.im.dispatch.listener.MessageEventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SubscriberRegistry extends AbstractRegistry<MessageEventListener> {
    /**
     * volatile makes the fully built registry visible to threads that read it through the unlocked
     * first check in getInstance.
     */
    public static volatile SubscriberRegistry instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SubscriberRegistry getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4517, new Class[0], SubscriberRegistry.class);
        if (proxy.isSupported) {
            return (SubscriberRegistry) proxy.result;
        }
        if (instance == null) {
            synchronized (SubscriberRegistry.class) {
                if (instance == null) {
                    instance = new SubscriberRegistry();
                }
            }
        }
        return instance;
    }
}
