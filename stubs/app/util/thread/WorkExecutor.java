// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

/** The SDK's work thread: one looper thread running its tasks in order (timers made there tick there). */
public final class WorkExecutor {
    private static HandlerThread thread;
    private static Handler handler;

    private WorkExecutor() {
    }

    public static synchronized void execute(Runnable task) {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("face-work");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }
}
