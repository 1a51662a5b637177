package app.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Owns the handler of the IM socket thread. A receive worker that stops posts itself here with
 * what 3 when its loop ends.
 */
public abstract class SocketManager {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static final int WHAT_WORKER_EXIT = 3;

    private Handler handler;

    public synchronized Handler getHandler() {
        Looper looper = ImSessionState.instance.getLooper();
        if (handler == null || handler.getLooper() != looper) {
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == WHAT_WORKER_EXIT) {
                        onWorkerExit(msg.obj);
                    }
                }
            };
        }
        return handler;
    }

    /** A receive worker ended its loop. */
    protected abstract void onWorkerExit(Object worker);
}
