package app.platform.api.router.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs api-router work: handlers marked workThread and result callbacks on a shared executor,
 * the others on the main thread.
 */
public class TaskExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile TaskExecutor instance;

    public final ExecutorService executorService = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /** Runs the task on the shared executor; dropped once the executor is shut down. */
    public void execute(Runnable task) {
        if (!executorService.isShutdown()) {
            executorService.execute(task);
        }
    }

    public void runOnMainThread(Runnable task) {
        mainHandler.post(task);
    }
}
