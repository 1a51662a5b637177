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

    /** status is the HTTP code of the reply, or -1 when none came. */
    public void onError(LaunchDownloadModel model, Exception e, int status) {
    }
}
