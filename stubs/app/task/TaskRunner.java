// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a task on a worker thread and hands its result to the callback on the main thread. */
public final class TaskRunner {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface TaskCallback<T> {
        void callback(T result);
    }

    private TaskRunner() {
    }

    public static <T> void execute(final Callable<T> task, final TaskCallback<T> callback) {
        executor.execute(() -> {
            try {
                T result = task.call();
                new Handler(Looper.getMainLooper()).post(() -> callback.callback(result));
            } catch (Exception e) {
                Log.e("TaskRunner", "task failed", e);
            }
        });
    }
}
