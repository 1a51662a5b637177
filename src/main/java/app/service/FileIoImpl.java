/*
 * Gives file checks, deletion, byte reads and writes, and a numeric comparison of dotted version
 * strings. Failures come back as false, null or 0 instead of exceptions. Each method that opens a
 * stream closes it through closeQuietly in a finally block, so the stream is released on the error
 * paths too.
 */
package app.service;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.contract.FileIo;

public final class FileIoImpl implements FileIo {

    @Override
    public boolean exists(File file) {
        return file != null && file.exists();
    }

    @Override
    public boolean deleteFile(File file) {
        // False when the file is null, does not exist, or cannot be deleted.
        return file != null && file.exists() && file.delete();
    }

    @Override
    public boolean writeBytes(File path, byte[] data, boolean append) {
        OutputStream out = null;
        try {
            // Requires a non-null path. Missing parent folders are created first. The mkdirs
            // result is not checked, so a failure shows up as an IOException when the stream below
            // is opened.
            File parent = path.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // With append set, bytes go after the existing contents; otherwise the file is
            // truncated and replaced.
            out = new FileOutputStream(path, append);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    @Override
    public byte[] readBytes(@NonNull File path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, and each chunk of up to 8192 bytes is copied into
            // the growing buffer.
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            // A missing file or a read error gives null, never a partial array.
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    @Override
    public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    @Override
    public int compareVersions(String versionA, String versionB) {
        // A null version has no parts, so it compares equal to "0" or "0.0".
        String[] a = versionA == null ? new String[0] : versionA.split("\\.");
        String[] b = versionB == null ? new String[0] : versionB.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                // Example: "1.10" against "1.9" compares 10 with 9 and returns 1. "1.0" against
                // "1" returns 0, because the missing part counts as 0.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Parts are trimmed before parsing. Anything that is not an int, such as "beta", "2-rc" or an
     * empty part, counts as 0.
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
