package app.platform.module.filetransfer.listener;

import java.util.List;

/**
 * What a transfer task hands to the transfer handler with a status: the kind of transfer (1 a
 * download, 3 an upload), its listeners, its record (a download's or an upload's) and, for a failure, the error and its code.
 */
public class DownloadMessage {
    public int type;
    public List<DownloadListener> listeners;
    public List<FileItem> fileItems;
    public Object model;
    public Exception error;
    public int errorCode;
}
