package com.ralsavex.module.filetransfer.download.db;

/**
 * One download as the file-transfer listeners see it: where from, where to, and how far it got.
 */
public class LaunchDownloadModel {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    public String url;
    public String path;
    public long currentLength;
    public long totalLength = -1L;
    public int status = STATUS_WAITING;

    public LaunchDownloadModel(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
