/*
 * Runs one chunk upload on a worker thread. The constructor copies a ChunkTaskConfig, run sends
 * the byte range through the ChunkSplitter and adds a successful Response to a list shared with
 * the sibling chunks, and the shared CountDownLatch tells a waiter when every chunk has ended.
 */
package upload.chunk;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.platform.module.filetransfer.listener.FileItem;
import foundation.cancel.Cancellable;
import okhttp3.Response;

/**
 * Sends one chunk of an UploadTask's file through its ChunkSplitter, keeps the reply for the
 * closing call and counts the latch down when it ends. Status 7 is done, 3 cancelled, 9 failed.
 */
public class ChunkTask<T> implements Runnable, Cancellable {
    public String taskId;
    public int index;
    public long startPos;
    public long endPos;
    public String filePath;
    public boolean checkSum;
    public CountDownLatch latch;
    public ChunkSplitter<T> calculator;
    public List<Response> responses;
    public List<FileItem> listeners;
    public T calculateEntity;
    public UploadTask<T> parentTask;
    /**
     * Set to 1 while run is sending, then to one of the end codes; volatile so reads from other
     * threads see the latest write.
     */
    public volatile int status;
    public volatile long uploadedBytes;
    private volatile boolean cancelled;

    /**
     * The config's calculator is a raw ChunkSplitter, and assigning it to ChunkSplitter<T> is
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    public ChunkTask(ChunkTaskConfig config) {
        this.taskId = config.taskId;
        this.index = config.index;
        this.startPos = config.startPos;
        this.endPos = config.endPos;
        this.filePath = config.filePath;
        this.checkSum = config.checkSum;
        this.latch = config.latch;
        this.calculator = config.calculator;
        this.responses = config.responses;
        this.listeners = config.listeners;
    }

    @Override
    public void run() {
        status = 1;
        try {
            FileRequestBody body = new FileRequestBody(new File(filePath), startPos, endPos, 0, new ProgressCallback());
            Response response = calculator.uploadChunk(calculateEntity, index, startPos, endPos, body);
            // The flag is read only after uploadChunk returns, so a cancelled chunk still
            // completes its request, whose response is then closed and dropped.
            if (cancelled) {
                response.close();
                status = 3;
            } else if (response.isSuccessful()) {
                // Chunks of one file finish on different threads and share this list; successful
                // responses stay open for finishUpload.
                synchronized (responses) {
                    responses.add(response);
                }
                status = 7;
            } else {
                response.close();
                status = 9;
            }
        } catch (Exception e) {
            status = 9;
        } finally {
            // Counting down in finally releases the waiter even when the send throws.
            latch.countDown();
        }
    }

    @Override
    public void cancel(boolean notifyOnError) {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /** Takes the chunk's sent byte count from its request body. */
    public class ProgressCallback implements ChunkCallback {
        public void onProgress(long written, long total) {
            uploadedBytes = written;
        }
    }

    public static class ChunkTaskConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String taskId;
        public int index;
        public long startPos;
        public long endPos;
        public String filePath;
        public boolean checkSum;
        public CountDownLatch latch;
        public ChunkSplitter calculator;
        public List<Response> responses;
        public List<FileItem> listeners;
    }
}
