/*
 * Holds one download's source url, target path, progress and status, plus the values used to
 * resume it (task id, etag, last-modified, connection count, range support and md5), and carries
 * them across a Parcel. writeToParcel and CREATOR must handle the fields in the same order, since
 * a Parcel has no field names.
 */
package com.ralsavex.module.filetransfer.download.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download as the file-transfer listeners see it: where from, where to, and how far it got;
 * with the record the download task keeps to resume (validators, split, md5).
 */
public class LaunchDownloadModel implements Parcelable {
    public String url;
    public String path;
    public long currentLength;
    /**
     * Starts at -1 until a total length is set; it is parcelled as is.
     */
    public long totalLength = -1L;
    public int status;

    public String taskId;
    public String etag;
    public String lastModified;
    /**
     * Boxed so it can be null; a null count is parcelled as -1.
     */
    public Integer connectionCount = 0;
    public boolean supportsRange;
    public String md5;

    public LaunchDownloadModel() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(path);
        dest.writeLong(currentLength);
        dest.writeLong(totalLength);
        dest.writeInt(status);
        dest.writeString(taskId);
        dest.writeString(etag);
        dest.writeString(lastModified);
        dest.writeInt(connectionCount == null ? -1 : connectionCount);
        dest.writeInt(supportsRange ? 1 : 0);
        dest.writeString(md5);
    }

    public static final Creator<LaunchDownloadModel> CREATOR = new Creator<LaunchDownloadModel>() {
        @Override
        public LaunchDownloadModel createFromParcel(Parcel in) {
            // Java evaluates the two reads left to right, so url is taken before path, matching
            // the write order.
            LaunchDownloadModel m = new LaunchDownloadModel(in.readString(), in.readString());
            m.currentLength = in.readLong();
            m.totalLength = in.readLong();
            m.status = in.readInt();
            m.taskId = in.readString();
            m.etag = in.readString();
            m.lastModified = in.readString();
            int count = in.readInt();
            // Any negative count read back becomes null, so a null written as -1 returns as null,
            // while 0 stays 0.
            m.connectionCount = count < 0 ? null : count;
            m.supportsRange = in.readInt() == 1;
            m.md5 = in.readString();
            return m;
        }

        @Override
        public LaunchDownloadModel[] newArray(int size) {
            return new LaunchDownloadModel[size];
        }
    };
}
