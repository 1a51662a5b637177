package app.platform.module.filetransfer.listener;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

/**
 * Events of one download, delivered on the main thread; override the ones needed.
 */
public abstract class DownloadListener {
    public void onDownloading(LaunchDownloadModel model) {
    }

    public void onSuccess(LaunchDownloadModel model) {
    }

    /** status is the download task's error code (99 for a failed connection or chunk). */
    public void onError(LaunchDownloadModel model, Exception e, int status) {
    }
}
