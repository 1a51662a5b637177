package app.platform.module.filetransfer;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.download.task.DownloadTask;
import app.platform.module.filetransfer.listener.DownloadListener;

/**
 * The file-transfer module's entry: downloads a URL into a file with a DownloadTask on the module's
 * threads; the listener hears progress, success and failure on the main thread.
 */
public class DownloadManager {
    public static Context context;

    public static void init(Context context) {
        DownloadManager.context = context;
    }

    public static void download(String url, String path, final DownloadListener listener) {
        File dir = path == null ? null : new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        final DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.url = url;
        builder.savePath = path;
        List<DownloadListener> listeners = new ArrayList<>();
        listeners.add(listener);
        builder.listeners = listeners;
        // The task is built on its worker: building looks the record up and names the thread.
        ContextHolder.ServiceLocator.instance.getExecutor().execute(() -> {
            DownloadTask task = builder.build();
            ContextHolder.ServiceLocator.instance.getRunningTasks().put(task.taskId, task);
            ContextHolder.ServiceLocator.instance.getActiveTasks().put(task.taskId, task);
            task.run();
        });
    }
}
