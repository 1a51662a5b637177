// Stand-in for the file-transfer SDK's upload-record DAO (com.ralsavex.module.filetransfer, the
// maker's module, which no registry serves): reads the records DataBaseService keeps.
package com.ralsavex.module.filetransfer.upload.db;

import java.util.List;

public interface LaunchUploadDao {
    /** The stored records of the task (at most one). */
    List<LaunchUploadModel> queryByTaskId(String taskId);
}
