/*
 * Gives every caller the same lazily built registry. notifyException does not call listeners
 * itself; it posts one EventDispatchTask to the main-thread executor.
 */
package app.event.dispatch;

import app.im.dispatch.listener.ConnectionListener;
import app.message.bus.MainThreadExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import im.unread.cache.UnreadLoadTask.LoginException;

/**
 * Shared registry of ConnectionListener; notifyException hands a login exception to them on the
 * main thread (EventDispatchTask).
 */
public class EventListenerHolder extends AbstractRegistry<ConnectionListener> {
    public static volatile EventListenerHolder instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static EventListenerHolder getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance. The second check under the lock stops racing threads from building two
        // registries.
        if (instance == null) {
            synchronized (EventListenerHolder.class) {
                if (instance == null) {
                    instance = new EventListenerHolder();
                }
            }
        }
        return instance;
    }

    public void notifyException(LoginException exception) {
        MainThreadExecutor.getInstance().post(new EventDispatchTask(this, exception));
    }
}
