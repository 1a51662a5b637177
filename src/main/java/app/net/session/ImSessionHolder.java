package app.net.session;

import android.os.HandlerThread;
import android.os.Looper;

/** Holds the thread the IM replies and pushes are dispatched on. */
public class ImSessionHolder {
    public static class LooperHolder {
        private static HandlerThread thread;

        public static synchronized Looper getLooper() {
            if (thread == null || !thread.isAlive()) {
                thread = new HandlerThread("im-dispatch");
                thread.start();
            }
            return thread.getLooper();
        }
    }
}
