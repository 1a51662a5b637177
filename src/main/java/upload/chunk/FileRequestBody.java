/*
 * An OkHttp request body that uploads one slice of a local file and can resume partway through it.
 * The constructor fixes the slice bounds and the resume point. writeTo opens the file, seeks to
 * the resume point and copies until the slice is used up or the file ends. It then sends a final
 * progress report that marks the slice complete.
 */
package upload.chunk;

import android.util.Log;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Streams the inclusive byte range start..end of a file in reads of at most 2048 bytes, reporting
 * progress after each write.
 */
public class FileRequestBody extends RequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static MediaType mediaType = MediaType.parse("multipart/form-data");
    public int alreadyWritten;
    public File file;
    public ChunkCallback listener;
    public long start;
    public long end;

    public FileRequestBody(File file, long start, long end, int alreadyWritten, ChunkCallback
            listener) {
        this.file = file;
        this.listener = listener;
        this.start = start;
        // An end of 0 means no end was given, so the file length is used in its place.
        this.end = end == 0 ? file.length() : end;
        this.alreadyWritten = alreadyWritten;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // When the proxy reports that it handled the call, nothing is written here.
        if (!PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 6478, new Class[]{BufferedSink
                .class}, Void.TYPE).isSupported) {
            RandomAccessFile raf = null;
            try {
                // The range is inclusive, so a slice 0..4095 gives a count of 4096.
                long count = end - start + 1;
                long bytesWritten = alreadyWritten;
                byte[] cache = new byte[2048];
                raf = new RandomAccessFile(file, "r");
                // Resuming skips bytes already sent; with start 4096 and alreadyWritten 1000,
                // reading begins at file offset 5096.
                raf.seek(start + alreadyWritten);
                do {
                    int never = 0;
                    // When fewer than 2048 bytes remain, the read is shortened so it never passes
                    // end; for example, a count of 4096 with 4000 written reads only 96.
                    if (end - start + 1 - bytesWritten < 2048) {
                        never = raf.read(cache, 0, (int) (end - start + 1 - bytesWritten));
                    } else {
                        never = raf.read(cache, 0, 2048);
                    }
                    // A result of -1 means the file ended before the range was exhausted, so the
                    // loop stops early.
                    if (never != -1) {
                        sink.write(cache, 0, never);
                        sink.flush();
                        bytesWritten += never;
                        // The listener is cast to ChunkTask.ProgressCallback, so any other
                        // ChunkCallback implementation throws ClassCastException here.
                        if (listener != null) {
                            ((ChunkTask.ProgressCallback) listener).onProgress(bytesWritten, count);
                        }
                    } else {
                        break;
                    }
                } while (end - start + 1 - bytesWritten > 0);
                raf.close();
                // The final report passes count for both values, so the listener sees completion
                // even when the loop stopped at end of file.
                if (listener != null) {
                    ((ChunkTask.ProgressCallback) listener).onProgress(count, count);
                }
                Log.i("upload", "bytesWritten ---> " + bytesWritten);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                // This also closes the file when a read or write throws; errors from close are
                // ignored here.
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

    }

}
