/*
 * Collects every reported event into one static list shared by all instances, kept in arrival
 * order with duplicates allowed. The list is created on first use while the class lock is held,
 * and the same lock guards each add.
 */
package app.image.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RequestListenerList implements g.g.d.g.c_2 {
    public static List<g.g.d.g.b_2> listeners;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(g.g.d.g.b_2 requestEvent) {
        if (PatchProxy.proxy(new Object[]{requestEvent}, this, changeQuickRedirect, false, 15565,
                new Class[]{g.g.d.g.b_2.class}, void.class).isSupported) {
            return;
        }
        // The lock is on the class, not on this, because the list is static and shared by every
        // instance.
        synchronized (RequestListenerList.class) {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15567, new Class[0], void.class).isSupported
                    && listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(requestEvent);
        }
    }
}
