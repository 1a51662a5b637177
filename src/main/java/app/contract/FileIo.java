/*
 * Declares checks for whether a file exists, deletion, reading and writing bytes with optional
 * append, quiet closing and version-string comparison. ServiceRegistry binds it to a proxy over
 * FileIoImpl.
 */
package app.contract;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.File;

/**
 * 文件IO抽象接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface FileIo {
    boolean exists(File file);
    boolean deleteFile(File file);
    boolean writeBytes(File path, byte[] data, boolean append);
    byte[] readBytes(@NonNull File path);
    void closeQuietly(Closeable closeable);
    int compareVersions(String versionA, String versionB);
}
