/*
 * Runnable that reports one LoginException to onStatusChanged of every ConnectionListener held by
 * an EventListenerHolder. The exception is fixed at construction, and the same instance goes to
 * each listener in the order holder.getListeners returns them.
 */
package app.event.dispatch;

import app.im.dispatch.listener.ConnectionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import im.unread.cache.UnreadLoadTask.LoginException;

@NBSInstrumented
public class EventDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final EventListenerHolder holder;
    /**
     * Holds whatever LoginException the caller passed, null included; the constructor forwards it
     * without a check.
     */
    public final LoginException exception;
    public transient NBSRunnableInspect inspector;

    public EventDispatchTask(EventListenerHolder eventListenerHolder, LoginException loginException) {
        this.holder = eventListenerHolder;
        this.exception = loginException;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }
        // A hot patch that takes over run skips the listeners; the inspector is still closed
        // before returning.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4516, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        for (ConnectionListener connectionListener : this.holder.getListeners()) {
            connectionListener.onStatusChanged(this.exception);
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }
}
