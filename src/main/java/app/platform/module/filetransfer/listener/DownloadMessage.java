package app.platform.module.filetransfer.listener;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

import java.util.List;

/**
 * What a transfer task hands to the transfer handler with a status: the kind of transfer (1 a
 * download), its listeners, its record and, for a failure, the error and its code.
 */
public class DownloadMessage {
    public int type;
    public List<DownloadListener> listeners;
    public List<FileItem> fileItems;
    public LaunchDownloadModel model;
    public Exception error;
    public int errorCode;
}
