package app.platform.module.filetransfer;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadDao;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadDao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.task.LaunchThreadNamer;

/**
 * The file-transfer module's shared parts: the id maker, the task records, the tasks running now
 * and the threads they run on.
 */
public class ContextHolder {

    public static class ServiceLocator {
        public static final ContextHolder instance = new ContextHolder();
        public static final Object defaultConnectionPolicy = new Object();
    }

    public Object connectionPolicy;

    private final HashProvider hashProvider = new LaunchThreadNamer();
    private final Map<String, Object> runningTasks = new ConcurrentHashMap<>();
    private final Map<String, Object> activeTasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "file-transfer");
        t.setDaemon(true);
        return t;
    });

    public HashProvider getHashProvider() {
        return hashProvider;
    }

    public LaunchDownloadDao getDao() {
        return DataBaseService.downloadDao();
    }

    public LaunchUploadDao getUploadDao() {
        return DataBaseService.uploadDao();
    }

    /** Tasks started and not finished, by task id. */
    public Map<String, Object> getRunningTasks() {
        return runningTasks;
    }

    /** Tasks handed out and not given up, by task id. */
    public Map<String, Object> getActiveTasks() {
        return activeTasks;
    }

    public void releaseTask(String taskId) {
        activeTasks.remove(taskId);
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
