/*
 * Computes MD5 digests of text and of file contents as lower-case hex, and copies or writes files.
 * copyFile and save both call prepareFile to create the target and its folders before opening the
 * output stream, then report 0 for success and -1 for failure instead of throwing. Callers share
 * the one instance.
 */
package app.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File copies and MD5 digests.
 */
public final class FileUtil {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static final FileUtil instance = new FileUtil();

    /**
     * "%02x" applied to b & 0xff turns each signed byte into two hex digits, so byte -1 becomes
     * "ff". A 16-byte MD5 therefore gives 32 characters.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** MD5 of the text, in lower-case hex; null for null. */
    public String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Hashing the UTF-8 bytes makes the result independent of the platform's default
            // charset.
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** MD5 of the file's bytes, in lower-case hex; null when it cannot be read. */
    public String getFileMd5(File file) {
        // Directories and missing files return null before anything is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // The file is hashed in 8192-byte chunks, so it is never loaded whole into memory.
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Makes the file's folder and the file itself if missing. */
    public boolean prepareFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // True if the file already existed or was just created. If the folder could not be
            // made, createNewFile throws and false is returned.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies source to target; 0 on success, -1 on failure. */
    public int copyFile(String source, String target) {
        if (source == null || target == null) {
            return -1;
        }
        File out = new File(target);
        // The result of prepareFile is ignored. If the file cannot be made, opening the output
        // stream fails and -1 is returned.
        prepareFile(out);
        // The output stream is opened without append, so an older and longer target is truncated
        // rather than keeping trailing bytes.
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Writes the bytes to path; 0 on success, -1 on failure. */
    public int save(String path, byte[] data) {
        if (path == null || data == null) {
            return -1;
        }
        File out = new File(path);
        // As in copyFile, a failed prepareFile surfaces as an IOException from the stream and
        // gives -1.
        prepareFile(out);
        try (OutputStream os = new FileOutputStream(out)) {
            os.write(data);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
