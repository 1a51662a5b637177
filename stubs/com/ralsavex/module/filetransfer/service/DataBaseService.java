// Stand-in for the file-transfer SDK's record store (com.ralsavex.module.filetransfer.service, the
// maker's module, which no registry serves): keeps each download and upload task's record, a
// snapshot taken at every "insert"/"modify", for the life of the process; "delete" drops it. The SDK's per-chunk records
// are not kept, so "removeAll" (which resets them) has nothing to do.
package com.ralsavex.module.filetransfer.service;

import android.os.Bundle;
import android.os.Parcel;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadDao;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadDao;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataBaseService {
    private static final Map<String, LaunchDownloadModel> downloads = new ConcurrentHashMap<>();
    private static final Map<String, LaunchUploadModel> uploads = new ConcurrentHashMap<>();

    private DataBaseService() {
    }

    public static void execute(String operation, String table, Bundle data) {
        if (!"launchDownload".equals(table)) {
            return;
        }
        String taskId = data.getString("taskId");
        if ("modify".equals(operation) || "insert".equals(operation)) {
            LaunchDownloadModel model = data.getParcelable("model");
            if (taskId != null && model != null) {
                downloads.put(taskId, copy(model));
            }
        } else if ("delete".equals(operation) && taskId != null) {
            downloads.remove(taskId);
        }
    }

    /** The upload table's operations ("insert", "modify" with the model; its taskId is the key). */
    public static void operate(String operation, String table, Bundle data) {
        if (!"launchUpload".equals(table)) {
            return;
        }
        LaunchUploadModel model = data.getParcelable("model");
        if (("insert".equals(operation) || "modify".equals(operation)) && model != null && model.taskId != null) {
            Parcel parcel = Parcel.obtain();
            model.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            uploads.put(model.taskId, LaunchUploadModel.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        }
    }

    public static LaunchUploadDao uploadDao() {
        return taskId -> {
            List<LaunchUploadModel> list = new ArrayList<>();
            LaunchUploadModel model = taskId == null ? null : uploads.get(taskId);
            if (model != null) {
                list.add(model);
            }
            return list;
        };
    }

    public static LaunchDownloadDao downloadDao() {
        return taskId -> {
            List<LaunchDownloadModel> list = new ArrayList<>();
            LaunchDownloadModel model = taskId == null ? null : downloads.get(taskId);
            if (model != null) {
                list.add(copy(model));
            }
            return list;
        };
    }

    private static LaunchDownloadModel copy(LaunchDownloadModel model) {
        Parcel parcel = Parcel.obtain();
        try {
            model.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return LaunchDownloadModel.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
