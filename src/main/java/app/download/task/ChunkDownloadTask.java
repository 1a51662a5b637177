/*
 * run() requests the chunk's byte range, writes each buffer at the chunk's offset in the shared
 * file, adds it to downloadedBytes and calls the owning task's onProgress. cancel() only raises
 * flags that the copy loop and the error path read. The finally block counts the shared latch down
 * on every exit, so whoever waits on it learns when every chunk has ended, whatever its status.
 */
package app.download.task;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.http.client.HttpClientProvider;
import app.platform.module.filetransfer.listener.DownloadListener;
import foundation.cancel.Cancellable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one byte range of a DownloadTask's file into its place in savePath (the whole file
 * when the server does not support ranges), reports progress to the task and counts the latch
 * down when it ends. Status 7 is done, 3 cancelled, 9 failed.
 */
public class ChunkDownloadTask implements Runnable, Cancellable {
    public String taskId;
    public String url;
    public int index;
    public long start;
    public long end;
    public String savePath;
    public boolean supportsRange;
    public CountDownLatch latch;
    public List<DownloadListener> listeners;
    public volatile long downloadedBytes;
    public volatile int status;
    public DownloadTask downloadTask;
    private volatile boolean cancelled;
    private volatile boolean notifyOnError = true;

    public ChunkDownloadTask(ChunkBuilder builder) {
        this.url = builder.url;
        this.index = builder.index;
        this.start = builder.start;
        this.end = builder.end;
        this.savePath = builder.savePath;
        this.supportsRange = builder.supportsRange;
        this.latch = builder.latch;
        this.listeners = builder.listeners;
        // The id joins file path and chunk index, e.g. "/sdcard/a.apk#2", so chunks of one file
        // differ only by index.
        this.taskId = builder.savePath + "#" + builder.index;
    }

    @Override
    public void run() {
        // 1 marks a chunk whose run has begun; later steps overwrite it with 7, 3 or 9.
        status = 1;
        try {
            Request.Builder request = new Request.Builder().url(url);
            if (supportsRange) {
                request.header("Range", HttpClientProvider.buildRangeHeader(start, end));
            }
            try (Response response = HttpClientProvider.getClient().newCall(request.build()).execute()) {
                ResponseBody body = response.body();
                // A 206 partial answer counts as successful; a status outside 200–299 or a missing
                // body is thrown into the catch below.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                try (RandomAccessFile file = new RandomAccessFile(savePath, "rw"); InputStream in = body.byteStream()) {
                    // With ranges, start=1000 writes from byte 1000 while other chunks fill the
                    // rest; without, the single response is the whole file, written from 0.
                    file.seek(supportsRange ? start : 0L);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // The flag is read only after a read returns, so a cancel waits for the
                        // next buffer; returning here leaves status 3 and skips 7 below.
                        if (cancelled) {
                            status = 3;
                            return;
                        }
                        file.write(buffer, 0, read);
                        downloadedBytes += read;
                        // Called once per buffer, so progress moves in steps of at most 8192
                        // bytes.
                        downloadTask.onProgress();
                    }
                }
            }
            status = 7;
        } catch (Exception e) {
            status = 9;
            // A cancelled chunk's failure only sets status 9; the task hears of other errors with
            // code 99.
            if (notifyOnError && !cancelled) {
                downloadTask.onError(e, 99);
            }
        } finally {
            // Counting down on success, cancel and failure alike keeps a waiter on the latch from
            // blocking forever on a chunk that stopped early.
            latch.countDown();
        }
    }

    @Override
    public void cancel(boolean notifyOnError) {
        this.notifyOnError = notifyOnError;
        this.cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public static class ChunkBuilder {
        public String url;
        public int index;
        public long start;
        public long end;
        public String savePath;
        public boolean supportsRange;
        public CountDownLatch latch;
        public List<DownloadListener> listeners;
    }
}
