package app.platform.module.filetransfer;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.List;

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
        if (!exists(path)) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
