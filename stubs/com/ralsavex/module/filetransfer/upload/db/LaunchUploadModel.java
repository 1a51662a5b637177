// Stand-in for the file-transfer SDK's upload record (com.ralsavex.module.filetransfer, the maker's
// module, which no registry serves): the file, how it was split, its status and the uploaded URL.
package com.ralsavex.module.filetransfer.upload.db;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchUploadModel implements Parcelable {
    public String taskId;
    public String prefix;
    public String filePath;
    public String fileHash;
    public long fileLength;
    public boolean checkSum;
    public long resumeOffset;
    public int chunkCount;
    public int status;
    public String url;

    public LaunchUploadModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(prefix);
        dest.writeString(filePath);
        dest.writeString(fileHash);
        dest.writeLong(fileLength);
        dest.writeInt(checkSum ? 1 : 0);
        dest.writeLong(resumeOffset);
        dest.writeInt(chunkCount);
        dest.writeInt(status);
        dest.writeString(url);
    }

    public static final Creator<LaunchUploadModel> CREATOR = new Creator<LaunchUploadModel>() {
        @Override
        public LaunchUploadModel createFromParcel(Parcel in) {
            LaunchUploadModel m = new LaunchUploadModel();
            m.taskId = in.readString();
            m.prefix = in.readString();
            m.filePath = in.readString();
            m.fileHash = in.readString();
            m.fileLength = in.readLong();
            m.checkSum = in.readInt() == 1;
            m.resumeOffset = in.readLong();
            m.chunkCount = in.readInt();
            m.status = in.readInt();
            m.url = in.readString();
            return m;
        }

        @Override
        public LaunchUploadModel[] newArray(int size) {
            return new LaunchUploadModel[size];
        }
    };
}
