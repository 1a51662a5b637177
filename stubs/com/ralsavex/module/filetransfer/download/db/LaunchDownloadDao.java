// Stand-in for the file-transfer SDK's download-record DAO (com.ralsavex.module.filetransfer, the
// maker's module, which no registry serves): reads the records DataBaseService keeps.
package com.ralsavex.module.filetransfer.download.db;

import java.util.List;

public interface LaunchDownloadDao {
    /** The stored records of the task (at most one). */
    List<LaunchDownloadModel> queryByTaskId(String taskId);
}
