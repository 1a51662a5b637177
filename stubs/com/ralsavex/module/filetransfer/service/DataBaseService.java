// Stand-in for the file-transfer SDK's record store (com.ralsavex.module.filetransfer.service, the
// maker's module, which no registry serves): keeps each download task's record, a snapshot taken
// at every "modify", for the life of the process; "delete" drops it. The SDK's per-chunk records
// are not kept, so "removeAll" (which resets them) has nothing to do.
package com.ralsavex.module.filetransfer.service;

import android.os.Bundle;
import android.os.Parcel;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadDao;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataBaseService {
    private static final Map<String, LaunchDownloadModel> downloads = new ConcurrentHashMap<>();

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
