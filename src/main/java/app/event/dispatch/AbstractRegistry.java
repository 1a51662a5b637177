/*
 * Holds a mutable list of listeners of type T and hands callers a snapshot of it, which the
 * dispatch tasks then iterate.
 */
package app.event.dispatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRegistry<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<T> listeners = new ArrayList<>();

    // Returns a copy of the registered listeners.
    public List<T> getListeners() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4532, new Class[0], List.class);
        // A hot patch may supply the result; otherwise a new ArrayList copies the live list, so
        // later changes to it do not reach the caller.
        return proxy.isSupported ? (List) proxy.result : new ArrayList(this.listeners);
    }
}
