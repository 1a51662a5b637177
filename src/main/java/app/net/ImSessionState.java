package app.net;

import android.os.HandlerThread;
import android.os.Looper;

/** The thread the IM socket is connected, written and watched on. */
public class ImSessionState {
    public static final ImSessionState instance = new ImSessionState();

    private HandlerThread thread;

    public synchronized Looper getLooper() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("im-socket");
            thread.start();
        }
        return thread.getLooper();
    }
}
