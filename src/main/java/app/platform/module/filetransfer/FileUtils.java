package app.platform.module.filetransfer;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import app.service.FileUtil;

/**
 * File and list helpers of the file-transfer tasks.
 */
public class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /** The item at index, or null when the list is null or shorter. */
    public static <T> T get(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isFile(String path) {
        return !isEmpty(path) && new File(path).isFile();
    }

    /** The file's content hash (its MD5). */
    public static String getFileHash(String path) {
        return md5(path);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean exists(String path) {
        return !isEmpty(path) && new File(path).exists();
    }

    /** Keeps letters, digits, '-', '_' and '.'; every other character becomes '_'. */
    public static String sanitizeName(String name) {
        return name == null ? null : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Empties the file at path (the cached bytes of a download that starts over). */
    public static void clearCache(String path) {
        if (isEmpty(path)) {
            return;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.setLength(0);
        } catch (IOException ignored) {
        }
    }

    /** The file's MD5 as lower-case hex, or "" when it cannot be read. */
    public static String md5(String path) {
        String md5 = isEmpty(path) ? null : FileUtil.instance.getFileMd5(new File(path));
        return md5 == null ? "" : md5;
    }
}
