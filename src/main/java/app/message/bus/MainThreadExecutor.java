/*
 * One shared instance wraps a main-looper Handler, and post queues each task to run there in the
 * order it was posted.
 */
package app.message.bus;

import android.os.Handler;
import android.os.Looper;

/** Runs the IM SDK's callbacks on the main thread. */
public final class MainThreadExecutor {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        // Returns at once, even when called on the main thread; the task runs on a later loop
        // turn.
        handler.post(task);
    }
}
