/*
 * Coordinates a resumable, chunked upload of one file. The constructor derives the task id, hash
 * and length, then checks upload history: a record with status 7 marks the file as done, and
 * otherwise a fresh model is prepared. run() checks the file and network, loads or inserts
 * history, and asks the ChunkSplitter for a chunk size. It then starts ChunkTasks on the shared
 * executor and waits on a latch before asking the splitter to finish the upload from the collected
 * responses. Status changes go through sendStatus, and cancel() cancels the chunks and drains the
 * latch so run() wakes up.
 */
package upload.chunk;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import foundation.cancel.Cancellable;
import app.platform.module.filetransfer.ContextHolder;
import app.platform.module.filetransfer.DownloadManager;
import app.platform.module.filetransfer.FileUtils;
import app.log.Logger;
import app.platform.module.filetransfer.listener.DownloadMessage;
import app.platform.module.filetransfer.listener.FileItem;
import app.network.util.NetworkUtils;
import app.download.task.LaunchThreadNamer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

@NBSInstrumented
public class UploadTask<T> implements Runnable, Cancellable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public transient NBSRunnableInspect runInspect = new NBSRunnableInspect();
    /**
     * When true, run stops with reason 14 if Wi-Fi is not connected.
     */
    public boolean wifiOnly;
    public String prefix;
    public String filePath;
    public String fileHash;
    public long fileLength;
    public boolean checkSum;
    public String remoteUrl;
    /**
     * Supplies the parsed entity, the chunk size and the final step that turns chunk responses
     * into a result URL.
     */
    public ChunkSplitter<T> calculator;
    public List<FileItem> listeners;
    public LaunchUploadModel uploadModel;
    /**
     * Set by the constructor when history shows status 7; run then only releases the task.
     */
    public boolean alreadyUploaded = false;

    /**
     * Key for upload-history queries and for the running-task registry.
     */
    public String taskId;
    /**
     * Mirrors uploadModel.status. sendStatus updates it for every status except 8, and loadHistory
     * overwrites it from history.
     */
    public int status;
    public long chunkSize = 0;
    public int chunkCount;
    /**
     * Holds one count per chunk; run waits on it, and cancel drains it to zero.
     */
    public CountDownLatch chunkLatch;
    public T entity;
    /**
     * Restored from history by loadHistory.
     */
    public long resumeOffset;
    /**
     * Synchronized because startChunks adds to it while cancel may iterate and clear it from
     * another thread.
     */
    public List<ChunkTask> chunkTasks = Collections.synchronizedList(new ArrayList<ChunkTask>());
    /**
     * Created in run and handed to every chunk task through its config, so all chunks add to the
     * same list.
     */
    public volatile List<Response> responses;
    /**
     * Set by cancel and checked by run before and after each long step.
     */
    public boolean cancelled;
    /**
     * When false, an exception in run is not reported as status 9.
     */
    public boolean notifyOnError = true;

    public UploadTask(Builder builder) {
        long length = 0;
        prefix = builder.prefix;
        filePath = builder.filePath;
        // The id is derived from prefix plus filePath.
        taskId = ((LaunchThreadNamer) ContextHolder.ServiceLocator.instance.getHashProvider()).getThreadName(prefix + filePath,
                null);
        status = 0;
        fileHash = FileUtils.getFileHash(filePath);
        // The proxy may supply the length. Otherwise it is the on-disk size when the path is a
        // regular file, or it stays 0.
        PatchProxyResult lengthResult = PatchProxy.proxy(new Object[]{filePath}, null, FileUtils.changeQuickRedirect,
                true, 6346, new Class[]{String.class}, long.class);
        if (lengthResult.isSupported) {
            length = (Long) lengthResult.result;
        } else if (FileUtils.isFile(filePath)) {
            length = new File(filePath).length();
        }
        fileLength = length;
        checkSum = builder.checkSum;
        calculator = builder.calculator;
        listeners = builder.listeners;
        wifiOnly = builder.wifiOnly;

        uploadModel = new LaunchUploadModel();
        List<LaunchUploadModel> history = ContextHolder.ServiceLocator.instance.getUploadDao().queryByTaskId(taskId);
        // Only the first history record is consulted; a null result means there is no earlier
        // upload.
        LaunchUploadModel history1 = FileUtils.get(history, 0);
        // status 7: the file was already uploaded before
        if (history1 != null && history1.status == 7) {
            Logger.info("文件秒传完成 不需要再次上传 ---> url = " + history1.url);
            alreadyUploaded = true;

            uploadModel.url = history1.url;
            // Status 8 is posted to listeners, but sendStatus does not persist it.
            notifyStatus(8, null);
        } else {
            uploadModel.taskId = taskId;
            uploadModel.prefix = prefix;
            uploadModel.filePath = filePath;
            uploadModel.fileHash = fileHash;
            uploadModel.fileLength = fileLength;
            uploadModel.checkSum = checkSum;

            // Status 0 persists the newly filled model through sendStatus.
            notifyStatus(0, null);
            alreadyUploaded = false;
        }

    }

    @Override
    public void cancel(boolean notifyOnError) {
        if (PatchProxy.proxy(new Object[]{new Byte(notifyOnError ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 6472, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < FileUtils.size(listeners); i++) {
            FileUtils.get(listeners, i);
        }

        // Each chunk task is cancelled with the same flag. The list is then cleared, so later
        // loops over it see no chunks.
        if (chunkTasks != null) {
            for (int i = 0; i < FileUtils.size(chunkTasks); i++) {
                ChunkTask chunkTask = FileUtils.get(chunkTasks, i);
                if (chunkTask != null)
                    chunkTask.cancel(notifyOnError);
            }
            chunkTasks.clear();
        }

        // Stored before the latch is released, so run's catch block sees the caller's choice.
        this.notifyOnError = notifyOnError;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 6473, new Class[0], Void.TYPE).isSupported) {
            cancelled = true;
            // The latch is null if cancel comes before run creates it; run then stops at its next
            // cancelled check.
            if (chunkLatch != null) {
                // release the thread waiting in run()
                while (chunkLatch.getCount() > 0) {
                    chunkLatch.countDown();
                }
            }
        }

        Logger.info("停止上传任务");
    }

    /**
     * Returns true only if every non-null chunk task has status 7 or 8, stopping at the first
     * failure; null entries are skipped and an empty list gives true.
     */
    public final boolean allChunksSucceeded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                6464, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean allChunksSucceeded = true;
        for (int i = 0; i < FileUtils.size(chunkTasks); i++) {
            ChunkTask chunkTask = FileUtils.get(chunkTasks, i);
            if (chunkTask != null) {
                allChunksSucceeded &= chunkTask.status == 7
                        || chunkTask.status == 8;
            }
            if (!allChunksSucceeded) {
                return false;
            }
        }

        return allChunksSucceeded;
    }

    /**
     * Closes each collected chunk response; run calls this after finishUpload and again in its
     * finally block.
     */
    public final void closeResponses(final List<Response> responses) {
        if (!PatchProxy.proxy(new Object[]{responses}, this, changeQuickRedirect, false, 6465,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            for (int i = 0; i < FileUtils.size(responses); i++) {
                FileUtils.get(this.responses, i).close();
            }
        }
    }

    /**
     * Always recomputes entity through the splitter. With no history, it inserts the current model
     * and returns false, but skips the insert when entity is null. With history, it copies the
     * first record into both the task and the model, so later sendStatus calls persist the
     * restored values.
     */
    public final boolean loadHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6467,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        List<LaunchUploadModel> history = ContextHolder.ServiceLocator.instance.getUploadDao().queryByTaskId(taskId);
        // run decides what to do from entity, not from the returned flag.
        entity = calculator.calculate(filePath);
        if (FileUtils.isEmpty(history)) {
            if (entity == null) {
                Logger.warn("分片失败，停止上传");
                return false;
            }

            Bundle data = new Bundle();
            data.putParcelable("model", uploadModel);
            DataBaseService.operate("insert", "launchUpload", data);

            Logger.info("数据库中不存在历史记录 ---> ");
            return false;
        } else {
            LaunchUploadModel history1 = history.get(0);
            this.filePath = history1.filePath;
            this.resumeOffset = history1.resumeOffset;
            this.chunkCount = history1.chunkCount;
            this.fileLength = history1.fileLength;
            this.checkSum = history1.checkSum;
            this.status = history1.status;
            this.remoteUrl = history1.url;

            uploadModel.filePath = history1.filePath;
            uploadModel.resumeOffset = history1.resumeOffset;
            uploadModel.chunkCount = history1.chunkCount;
            uploadModel.fileLength = history1.fileLength;
            uploadModel.checkSum = history1.checkSum;
            uploadModel.status = history1.status;
            uploadModel.url = history1.url;

            Logger.info("数据库中找到历史记录 ---> ");
        }

        return true;
    }

    /**
     * Forwards the status with no exception and reason 0.
     */
    public final void notifyStatus(int status, Exception exception) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), exception}, this, changeQuickRedirect, false, 6468,
                new Class[]{int.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        sendStatus(status, null, 0);
    }

    /**
     * Every status except 8 is written to the database under taskId. All statuses, including 8,
     * are then posted to the transfer service handler as a type 3 message. The status is the
     * message code, and the message carries the listeners, model, error and reason. Nothing
     * happens while uploadModel is null.
     */
    public final void sendStatus(int status, Exception exception, int reason) {
        if (!PatchProxy.proxy(new Object[]{new Integer(status), exception, new Integer(reason)},
                this, changeQuickRedirect, false, 6469, new Class[]{int.class,
                        Exception.class, int.class}, Void.TYPE).isSupported) {
            if (uploadModel != null) {
                if (status != 8) {
                    this.status = status;
                    uploadModel.status = status;

                    Bundle data = new Bundle();
                    data.putString("taskId", taskId);
                    data.putParcelable("model", uploadModel);
                    DataBaseService.operate("modify", "launchUpload", data);
                }

                DownloadMessage message = new DownloadMessage();
                message.type = 3;
                message.fileItems = listeners;
                message.model = uploadModel;
                message.error = exception;
                message.errorCode = reason;
                FileTransferService.getHandler().obtainMessage(status, message).sendToTarget();
            }
        }
    }

    /**
     * Splits bytes 0..totalBytes-1 into connectionCount inclusive ranges of singleChunkSize, and
     * the last range takes the remainder. For example, 10000 bytes in chunks of 4096 gives
     * 0..4095, 4096..8191 and 8192..9999. Each task shares the latch, responses and listeners, and
     * is submitted to the executor as soon as it is built.
     */
    public final void startChunks(CountDownLatch latch, String taskId, long totalBytes, long
            singleChunkSize,
                             int connectionCount, boolean checkSum, T
                                     calculateEntity, List<Response> responses) {
        if (!PatchProxy.proxy(new Object[]{latch, taskId, new Long(totalBytes), new Long
                        (singleChunkSize), new Integer(connectionCount), new Byte(checkSum ?
                        (byte) 1 : (byte) 0), calculateEntity, responses}, this,
                changeQuickRedirect, false, 6466, new Class[]{CountDownLatch.class, String.class,
                        long.class,
                        long.class, int.class, boolean.class, Object.class, List.class},
                Void.TYPE).isSupported) {
            Logger.info("开始计算拆分文件 ---> singleChunkSize = " + singleChunkSize +
                    "   " +
                    "connectionCount = " + connectionCount);
            for (int i = 0; i < connectionCount; i++) {
                // i is widened to long before multiplying, so large offsets do not overflow int.
                long startPos = i * singleChunkSize;
                long endPos = (i == connectionCount - 1) ? (totalBytes - 1) : (i + 1) *
                        singleChunkSize - 1;

                ChunkTask.ChunkTaskConfig config = new ChunkTask.ChunkTaskConfig();
                config.taskId = taskId;
                // Chunk indexes start at 1.
                config.index = i + 1;
                config.startPos = startPos;
                config.endPos = endPos;
                config.filePath = filePath;
                config.checkSum = checkSum;
                config.latch = latch;
                config.calculator = calculator;
                config.responses = responses;
                config.listeners = listeners;
                PatchProxyResult result = PatchProxy.proxy(new Object[0], config,
                        ChunkTask.ChunkTaskConfig.changeQuickRedirect, false, 6462, new Class[0], ChunkTask.class);
                ChunkTask chunkTask;
                if (result.isSupported) {
                    chunkTask = (ChunkTask) result.result;
                } else {
                    chunkTask = new ChunkTask<>(config);
                }

                // The back-reference lets the chunk reach its parent task.
                chunkTask.calculateEntity = calculateEntity;
                chunkTask.parentTask = this;
                chunkTasks.add(chunkTask);
                ContextHolder.ServiceLocator.instance.getExecutor().execute(chunkTask);
            }
        }
    }

    @Override
    public void run() {
        // These inspection hooks bracket the whole run body.
        NBSRunnableInspect inspect = this.runInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 6463, new Class[0], Void.TYPE).isSupported) {
            try {
                // A file recorded as uploaded needs no work beyond leaving the running-task
                // registry.
                if (!alreadyUploaded) {
                    if (!cancelled) {
                        // Each failure breaks out of this labelled block and falls through to the
                        // finally block.
                        upload:
                        {
                            Logger.info("开始上传 ---> ");
                            notifyStatus(1, null);

                            // A missing file fails with reason 17, and a Wi-Fi-only task without
                            // Wi-Fi fails with reason 14.
                            if (!FileUtils.isFile(filePath)) {
                                Logger.error("待上传的文件不存在或者不是文件 ---> ",
                                        17);
                                sendStatus(9, new IllegalStateException("待上传的文件不存在或者不是文件"),
                                        17);

                                break upload;
                            } else if (wifiOnly && !NetworkUtils.isWifiConnected(DownloadManager
                                    .context)) {
                                Logger.error("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务",
                                        14);
                                sendStatus(9, new IllegalStateException("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务"),
                                        14);

                                break upload;
                            }

                            if (cancelled) {
                                notifyStatus(3, null);
                                Logger.error("整个文件的上传任务被取消", 13);
                                break upload;
                            }

                            // loadHistory may replace filePath, fileLength, checkSum and status
                            // with the stored values before chunking.
                            loadHistory();
                            if (entity != null) {
                                if (cancelled) {
                                    notifyStatus(3, null);
                                    Logger.error("整个文件的上传任务被取消", 13);
                                    break upload;
                                }

                                chunkSize = calculator.getChunkSize(filePath, entity);
                                if (chunkSize > 0) {
                                    // Rounds up so the tail gets its own chunk; 10000 bytes at
                                    // 4096 gives ceil(2.44) = 3. A length of 0 gives no chunks, so
                                    // the await returns at once.
                                    chunkCount = (int) Math.ceil(fileLength * 1. / chunkSize);
                                    chunkLatch = new CountDownLatch(chunkCount);

                                    responses = new ArrayList<>();
                                    startChunks(chunkLatch, taskId, fileLength, chunkSize, chunkCount,
                                            checkSum, entity, responses);
                                    // The boolean from await is not checked, so a timeout
                                    // continues to the same checks as normal completion.
                                    chunkLatch.await(24, TimeUnit.HOURS);

                                    if (cancelled) {
                                        notifyStatus(3, null);
                                        Logger.error("整个文件的上传任务被取消", 13);
                                        break upload;
                                    }
                                    // With the list empty, such as after a cancel, this returns
                                    // true, which is why cancelled is checked first.
                                    if (allChunksSucceeded()) {
                                        String result = calculator.finishUpload(responses, entity, filePath);
                                        //这里要把所有response都手动关闭
                                        closeResponses(responses);
                                        // A cancel that arrives during finishUpload still reports
                                        // status 3 instead of success.
                                        if (!cancelled) {
                                            // An empty result from the splitter fails with reason
                                            // 20.
                                            if (!TextUtils.isEmpty(result)) {
                                                uploadModel.url = result;
                                                notifyStatus(7, null);

                                                // Only a successful finish, or an earlier upload,
                                                // removes the task from the registry.
                                                ContextHolder.ServiceLocator.instance.getRunningTasks().remove(taskId);
                                                ContextHolder.ServiceLocator.instance.releaseTask(taskId);
                                            } else {
                                                Logger.error("通知服务器结束上传出错", 20);
                                                sendStatus(9, new IllegalStateException("通知服务器结束上传出错"),
                                                        20);
                                            }

                                            Logger.info("服务返回结果 ---> " + result);
                                        } else {
                                            notifyStatus(3, null);
                                            Logger.error("整个文件的上传任务被取消", 13);
                                        }
                                    } else {
                                        // A failed chunk is reported through notifyStatus, so
                                        // listeners get status 9 with reason 0; the log records
                                        // reason 21.
                                        notifyStatus(9, null);
                                        Logger.error("某个文件块上传失败", 21);
                                    }
                                } else {
                                    // A non-positive chunk size fails with reason 19.
                                    Logger.error("分片尺寸<=0", 19);
                                    sendStatus(9, new
                                            IllegalStateException("分片尺寸<=0"), 19);
                                }
                            } else {
                                // A null entity from the splitter fails with reason 18.
                                Logger.error("分片失败 calculateEntity 为 null", 18);
                                sendStatus(9, new
                                        IllegalStateException("分片失败 calculateEntity 为 null"), 18);
                            }
                        }
                    } else {
                        // A cancel before run started reports status 3.
                        notifyStatus(3, null);
                        Logger.error("整个文件的上传任务被取消", 13);
                    }
                } else {
                    ContextHolder.ServiceLocator.instance.getRunningTasks().remove(taskId);
                    ContextHolder.ServiceLocator.instance.releaseTask(taskId);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // cancel(false) sets this flag, which suppresses the reason 99 report for
                // exceptions caused by the cancel.
                if (notifyOnError) {
                    String msg = "上传异常 ---> " + e.getMessage();
                    sendStatus(9, new IllegalStateException(msg),
                            99);
                    Logger.error(msg, 99);
                }
            } finally {
                // Responses are closed here even when an exception ended the run.
                if (responses != null) {
                    closeResponses(responses);
                }
                Logger.info("文件上传结束 ---> ");
            }

        }
        // This closes the inspection bracket opened at the start of run.
        NBSRunnableInspect endInspect = this.runInspect;
        if (endInspect != null) {
            endInspect.sufRunMethod();
        }
    }


    /**
     * Collects the constructor inputs; the constructor reads prefix, filePath, checkSum,
     * calculator, listeners and wifiOnly.
     */
    public static class Builder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String prefix;
        public String filePath;
        public T entity;
        public List<FileItem> listeners;
        public boolean checkSum;
        public ChunkSplitter calculator;
        public boolean wifiOnly;

        /**
         * Returns the proxy's task when one is supplied; otherwise it constructs a new task, which
         * also runs the history lookup.
         */
        public UploadTask build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6477, new
                    Class[0], UploadTask.class);
            return result.isSupported ? (UploadTask) result.result : new UploadTask<>(this);
        }

    }
}
