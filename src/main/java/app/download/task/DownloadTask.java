/*
 * Drives one file download. The constructor looks up the database record for the same url and save
 * path, and from it either marks the file as already complete, restores resume state, or writes a
 * fresh record. run() then probes the server, picks a chunk count from the response and saves the
 * model. It starts one ChunkDownloadTask per chunk on the shared executor and waits on a
 * CountDownLatch until every chunk counts down or cancellation drains it. Chunks call back into
 * onProgress and onError, and each state change goes through sendStatus, which writes the model
 * through DataBaseService and posts a message to FileTransferService's handler.
 */
package app.download.task;

import android.content.Intent;
import android.os.Bundle;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;

import foundation.cancel.Cancellable;
import app.platform.module.filetransfer.ContextHolder;
import app.platform.module.filetransfer.DownloadManager;
import app.platform.module.filetransfer.FileUtils;
import app.platform.module.filetransfer.HashProvider;
import app.http.client.HttpClientProvider;
import app.platform.module.filetransfer.listener.DownloadListener;
import app.platform.module.filetransfer.listener.DownloadMessage;
import app.log.Logger;
import app.network.util.NetworkUtils;
import app.notification.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runnable so it can be handed to an executor; cancel(boolean) fulfils Cancellable, while the
 * separate cancel() also wipes stored state and the local file.
 */
@NBSInstrumented
public class DownloadTask implements Runnable, Cancellable, Cloneable {

    /**
     * run() calls preRunMethod on entry and sufRunMethod before every return path when this is
     * non-null; transient keeps it out of Java serialization.
     */
    public transient NBSRunnableInspect inspector = new NBSRunnableInspect();

    public String url;
    /**
     * Set in run() from the URL of the request that produced the final response, so it reflects
     * any redirect the HTTP client followed; chunks download from this and removeAll is keyed on
     * it.
     */
    public String finalUrl;
    public String savePath;
    /**
     * Taken from the response body length on any non-304 response, otherwise kept from the
     * database record; it also selects connectionCount.
     */
    public long contentLength;
    /**
     * Restored from the record when resuming; live progress is model.currentLength, which
     * onProgress sums from the chunks.
     */
    public long downloadedBytes;
    // true: 支持断点续传 false: 不支持断点续传 (服务器返回200)
    public boolean supportsRange;
    public String etag; // HTTP缓存标识，用于避免重复下载
    public String lastModified; // HTTP缓存标识，用于避免重复下载
    /**
     * A boxed Integer, so cancel() can tell an unset count (null) from a real one; run() unboxes
     * it, so it must hold a value by then, either from the record or from the response-code
     * branch.
     */
    public Integer connectionCount; // 下载开启的线程数
    public boolean resumed; // 是否为恢复下载的任务
    public boolean wifiOnly;
    /**
     * Kept equal to model.status by sendStatus, except that status 8 is reported but never stored.
     */
    public int status; // 下载任务的状态
    /**
     * True only when the constructor found a finished local file whose md5 matches the record;
     * run() then releases the task without touching the network.
     */
    public boolean finished = false;
    public String md5;
    /**
     * Passed by reference to every chunk builder and every DownloadMessage; this class only reads
     * it.
     */
    public List<DownloadListener> listeners; // 下载监听器
    public String taskId; // 每个下载任务拥有唯一的TaskId
    public boolean retryOnError = true; // 为 false 时出现异常不再上报失败
    public boolean cancelled; // 任务是否被取消
    public boolean showNotification; // 是否显示通知栏进度
    public Intent notifyIntent; // 点击通知栏后的目标页

    /**
     * Written to the database on each status change; its currentLength and totalLength feed the
     * progress notification.
     */
    public LaunchDownloadModel model; // 任务对应的模型
    /**
     * Synchronized because run() adds chunks while chunk threads call onProgress and other threads
     * call the cancel methods, which also clear it.
     */
    public List<ChunkDownloadTask> chunkTasks = Collections.synchronizedList(new ArrayList<ChunkDownloadTask>());
    /**
     * Null until run() creates it with one count per chunk, which is why markCancelled checks for
     * null.
     */
    public CountDownLatch latch; // 用于线程同步，每个块下载结束后 latch.countDown()

    /**
     * Does its database lookup on the calling thread, then settles into one of three start states:
     * already complete, resumed, or new.
     */
    public DownloadTask(Builder builder) {
        this.url = builder.url;
        this.savePath = builder.savePath;
        this.listeners = builder.listeners;
        HashProvider hashProvider = ContextHolder.ServiceLocator.instance.getHashProvider();
        // The id depends only on url + savePath, so building the same pair again finds the same
        // database record. The cast requires the registered provider to be a LaunchThreadNamer.
        this.taskId = ((LaunchThreadNamer) hashProvider).getThreadName(builder.url + builder.savePath, null);
        this.status = 0;
        this.wifiOnly = builder.wifiOnly;
        this.showNotification = builder.showNotification;
        this.notifyIntent = builder.notifyIntent;
        // Renames the thread that builds the task, not the executor thread that later runs it.
        Thread.currentThread().setName(DownloadTask.class.getSimpleName() + this.taskId);
        model = new LaunchDownloadModel();

        // Only the first record for this id is used; a null result is treated as no earlier
        // download.
        List<LaunchDownloadModel> models = ContextHolder.ServiceLocator.instance.getDao().queryByTaskId(taskId);
        LaunchDownloadModel lastModel = FileUtils.get(models, 0);
        //如果数据库存在，获取上一次下载的Md5值，否则为null
        this.md5 = lastModel == null ? null : lastModel.md5;

        // 判断是否已经下载完则直接使用本地文件进行秒传 ---------- 秒传逻辑
        if (lastModel != null && lastModel.status == 7 && FileUtils.exists(lastModel.path) && this.md5 != null && this.md5.equals(FileUtils.md5(lastModel.path))) {
            Logger.info("文件秒传完成 不需要再次下载 ---> url = " + lastModel.path);
            // The stored path is handed back as the result; status 8 is sent but not written, so
            // the record keeps status 7 and the next build with the same pair takes this branch
            // again.
            this.model.path = lastModel.path;
            updateStatus(8, null);
            finished = true;
            return;
        }

        // 判断是否已经下载过但并未下载完成 ---------- 断点下载逻辑
        if (lastModel != null) {
            // The fields below are copied from the record into both the task and the new model, so
            // after the reset just above the task restarts with status 0, zero bytes and empty
            // etag, lastModified and md5, while path, connectionCount and totalLength still come
            // from the record.
            resumed = true;
            //如果本地文件已经存在且md5值不相等，或者本地文件不存在，则删除该resume信息
            if ((lastModel.status == 7 && !FileUtils.md5(this.savePath).equals(lastModel.md5)) || !FileUtils.exists(this.savePath)) {
                //修改下载模式为未下载状态
                lastModel.status = 0;
                lastModel.etag = "";
                lastModel.lastModified = "";
                lastModel.currentLength = 0L;
                lastModel.md5 = "";
                Bundle bundle = new Bundle();
                bundle.putString("finalUrl", lastModel.url);
                bundle.putInt("connectionCount", lastModel.connectionCount);
                // removeAll receives the stored url and connection count as its keys rather than
                // the taskId.
                DataBaseService.execute("removeAll", "launchDownload", bundle);
                Logger.error("但是文件md5不吻合或本地文件已被删除，导致重新下载 ---> ", 12);
            }
            this.savePath = lastModel.path;
            this.etag = lastModel.etag;
            this.lastModified = lastModel.lastModified;
            this.connectionCount = lastModel.connectionCount;
            this.contentLength = lastModel.totalLength;
            this.supportsRange = lastModel.supportsRange;
            this.status = lastModel.status;
            this.md5 = lastModel.md5;
            this.downloadedBytes = lastModel.currentLength;

            this.model.taskId = taskId;
            this.model.url = url;
            this.model.path = savePath;
            this.model.etag = etag;
            this.model.lastModified = lastModified;
            this.model.connectionCount = connectionCount;
            this.model.currentLength = downloadedBytes;
            this.model.totalLength = contentLength;
            this.model.supportsRange = supportsRange;
            this.model.status = status;
            this.model.md5 = md5;

        } else {
            // updateStatus(0) writes this first record through the modify command, so a later
            // build with the same url and path finds it.
            resumed = false;
            model.taskId = taskId;
            model.url = url;
            model.path = savePath;
            model.currentLength = 0L;
            model.status = status;
            updateStatus(0, null);
        }
        finished = false;
    }

    /**
     * Checks run in a fixed order: finished, cancelled, the Wi-Fi rule, then the network probe.
     * Cancellation is checked again after the probe, before the chunks start and after the wait,
     * because another thread can cancel at any point and markCancelled only sets a flag and drains
     * the latch.
     */
    @Override
    public void run() {
        NBSRunnableInspect inspector = this.inspector;
        if (inspector != null) {
            inspector.preRunMethod();
        }
        // No status is sent on this path; the constructor already reported 8.
        if (this.finished) {
            ContextHolder.ServiceLocator.instance.getRunningTasks().remove(this.taskId);
            ContextHolder.ServiceLocator.instance.releaseTask(this.taskId);
            Logger.info("已经下载完成了，不需要再下载");
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        if (this.cancelled) {
            updateStatus(3, null);
            Logger.error("整个文件的下载任务被取消", 13);
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        Logger.info("开始下载 ---> ");
        updateStatus(1, null);
        long startTime = System.currentTimeMillis();
        Logger.info("启动下载线程 ---> id = " + this.taskId);
        // Fails at once with status 9 and code 14 instead of waiting for Wi-Fi.
        if (this.wifiOnly && !NetworkUtils.isWifiConnected(DownloadManager.context)) {
            Logger.error("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务", 14);
            sendStatus(9, new IllegalStateException("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务"), 14);
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }
        Response response = null;
        try {
            long connectTime = System.currentTimeMillis();
            try {
                // openConnection throws IllegalStateException for a bad URL or an unusable save
                // path; an IOException from the request reaches the outer catch instead.
                response = openConnection();
            } catch (IllegalStateException e) {
                Logger.error("连接服务器异常,exception = " + e.getMessage(), 99);
                sendStatus(9, e, 99);
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            Logger.info("连接文件资源所用时间 ---> " + (System.currentTimeMillis() - connectTime));
            if (response == null) {
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                Logger.error("资源文件为空", 15);
                sendStatus(9, new IllegalStateException("资源文件为空"), 15);
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            this.finalUrl = response.request().url().toString();
            if (this.cancelled) {
                response.close();
                updateStatus(3, null);
                Logger.error("整个文件的下载任务被取消", 13);
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            // On 304 the values loaded from the record in the constructor are kept: contentLength,
            // connectionCount, supportsRange, etag and lastModified.
            if (response.code() == 304) {
                Logger.info("服务器资源没有发生变化 ---> 使用之前的断点继续下载");
            } else {
                this.contentLength = body.contentLength();
                Logger.info("response code = " + response.code());
                // Any other response to a resumed task restarts it: the stored chunk state is
                // removed and the cached file cleared before new chunks are planned.
                if (this.resumed) {
                    Bundle removeBundle = new Bundle();
                    removeBundle.putString("finalUrl", this.finalUrl);
                    removeBundle.putInt("connectionCount", this.connectionCount);
                    DataBaseService.execute("removeAll", "launchDownload", removeBundle);
                    Logger.warn("资源发生变化了，找到所有块下载任务的id，需要将块任务的状态重置");
                    FileUtils.clearCache(this.model.path);
                    Logger.warn("重新创建已缓存的文件");
                }
                if (response.code() == 206) {
                    this.supportsRange = true;

                    ContextHolder holder = ContextHolder.ServiceLocator.instance;
                    if (holder.connectionPolicy == null) {
                        holder.connectionPolicy = ContextHolder.ServiceLocator.defaultConnectionPolicy;
                    }
                    // Chunk count by size: 0 bytes gives 0, which is rejected below; under 1048576
                    // gives 1, under 5242880 gives 2, under 52428800 gives 3, under 104857600
                    // gives 4, else 5. A 20971520-byte file gets 3, and an unknown length of -1
                    // falls into the first bucket and gets 1.
                    long j = this.contentLength;

                    // 按文件大小决定分块下载的线程数
                    this.connectionCount = j == 0L ? 0
                            : j < 1048576L ? 1
                            : j < 5242880L ? 2
                            : j < 52428800L ? 3 : j < 104857600L ? 4 : 5;
                } else if (response.code() == 200) {
                    // A 200 means the server ignored the Range header, so the file comes in one
                    // stream.
                    this.supportsRange = false; // 不支持
                    this.connectionCount = 1;
                } else {
                    Logger.error("意外的返回状态码，当做失败处理 ---> " + response.code(), 99);
                    sendStatus(9, new IllegalStateException("意外的返回状态码: " + response.code()), 99);
                    response.close();
                    if (this.inspector != null) {
                        this.inspector.sufRunMethod();
                    }
                    return;
                }
                // The HTTP client looks header names up case-insensitively; these values are sent
                // back as If-None-Match and If-Modified-Since on the next resumed openConnection.
                this.etag = response.headers().get("etag");
                this.lastModified = response.headers().get("last-modified");
                this.model.etag = this.etag;
                this.model.lastModified = this.lastModified;
            }
            // The model is saved before any chunk starts, so a later constructor finds the chosen
            // length and chunk count even if the download stops partway.
            this.model.totalLength = this.contentLength;
            this.model.connectionCount = this.connectionCount;
            this.model.supportsRange = this.supportsRange;
            Bundle bundle = new Bundle();
            bundle.putString("taskId", this.taskId);
            bundle.putParcelable("model", this.model);
            DataBaseService.execute("modify", "launchDownload", bundle);
            response.close();

            // A count of 0 arises from a 206 whose body length is 0.
            if (this.connectionCount.intValue() <= 0) {
                Logger.error("下载线程数<=0", 16);
                sendStatus(9, new IllegalStateException("下载线程数<=0"), 16);
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            if (this.cancelled) {
                updateStatus(3, null);
                Logger.error("整个文件的下载任务被取消", 13);
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            // One count per chunk; each chunk counts it down when it ends, and markCancelled
            // drains whatever is left.
            this.latch = new CountDownLatch(this.connectionCount);
            startChunks(this.latch, this.finalUrl, this.contentLength, this.connectionCount, this.supportsRange);
            // The boolean from await is not checked; whether the count reached zero or 24 hours
            // passed, allChunksDone decides between success and failure.
            this.latch.await(24L, TimeUnit.HOURS);
            if (this.cancelled) {
                updateStatus(3, null);
                Logger.error("整个文件的下载任务被取消", 13);
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            // This failure goes through updateStatus, so listeners get no exception and error code
            // 0, unlike the other failure paths.
            if (!allChunksDone()) {
                updateStatus(9, null);
                Logger.error("某个文件块下载失败", 21);
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            // Status 7 is written first; the model is then written again with the file's md5,
            // which the next constructor compares for its already-complete check.
            updateStatus(7, null);
            ContextHolder.ServiceLocator.instance.getRunningTasks().remove(this.taskId);
            ContextHolder.ServiceLocator.instance.releaseTask(this.taskId);
            this.model.md5 = FileUtils.md5(this.savePath);
            Bundle successBundle = new Bundle();
            successBundle.putString("taskId", this.taskId);
            successBundle.putParcelable("model", this.model);
            DataBaseService.execute("modify", "launchDownload", successBundle);
            Logger.info("整个文件下载完成了 ---> 花费时间：" + (System.currentTimeMillis() - startTime));
        } catch (Exception e3) {
            e3.printStackTrace();
            if (response != null) {
                response.close();
            }
            // retryOnError is false after cancel(false), so a deliberate stop is not
            // reported as a failure.
            if (this.retryOnError) {
                Logger.error("捕获异常" + e3.getMessage(), 99);
                sendStatus(9, e3, 99);
            }
        }
        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }

    /**
     * Rejects a URL that does not start with http (an https URL passes the same test) and creates
     * an empty save file if none exists. An empty path or a failed create throws
     * IllegalStateException, so run() reports it with code 99.
     */
    public Response openConnection() throws IOException, IllegalStateException {
        if (FileUtils.isEmpty(this.url) || (!this.url.startsWith("http") && !this.url.startsWith("https"))) {
            Logger.warn("下载失败 ---> 资源地址不是在线地址");
            throw new IllegalStateException("资源地址不合法");
        }
        boolean isReady = false;
        if (this.savePath != null && !"".equals(this.savePath)) {
            File file = new File(this.savePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    isReady = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                isReady = true;
            }
        }
        if (!isReady) {
            Logger.warn("下载失败 ---> 本地文件创建失败");
            throw new IllegalStateException("本地文件创建失败");
        }

        // A resumed task first sends a conditional GET with the stored validators; a fresh task
        // sends a plain GET.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.url);

        // 判断是否是重新下载的任务 是--> 执行 断点下载 + 本地Etag/LastModified检测服务端资源
        if (this.resumed) {
            if (this.etag != null) {
                requestBuilder.addHeader("If-None-Match", this.etag);
            }
            if (this.lastModified != null) {
                requestBuilder.addHeader("If-Modified-Since", this.lastModified);
            }
            Logger.info("mEtag: " + this.etag + "         mLastModified = " + this.lastModified);
        }

        Response response = HttpClientProvider.getClient().newCall(requestBuilder.build()).execute();
        // 当资源码等于304的时候，说明文件资源没有修改过，此时可以直接
        // 使用之前的本地文件（通过断点下载来完成）。否则重新发起带 Range 的请求
        if (response.code() != 304) {
            // The first response is closed to free its connection before the Range request. The
            // caller gets either the 304 or the Range response and must close it, which run()
            // does.
            response.close();
            Request.Builder rangeRequestBuilder = new Request.Builder();
            rangeRequestBuilder.url(this.url);
            String range = HttpClientProvider.buildRangeHeader(0L, 0L);
            rangeRequestBuilder.addHeader("Range", range);
            response = HttpClientProvider.getClient().newCall(rangeRequestBuilder.build()).execute();
        }
        return response;
    }

    /**
     * Unlike cancel(boolean), this deletes each chunk record, the task record, the local file and
     * the removeAll entries, then drops the id from the active tasks. onProgress calls it when the
     * local file has disappeared.
     */
    public void cancel() {
        for (int i = 0; i < FileUtils.size(this.listeners); i++) {
            DownloadListener listener = FileUtils.get(this.listeners, i);
        }

        if (chunkTasks != null) {
            for (int i = 0; i < FileUtils.size(chunkTasks); i++) {
                ChunkDownloadTask task = FileUtils.get(chunkTasks, i);
                if (task != null) {
                    task.cancel(false);
                    Bundle chunkBundle = new Bundle();
                    chunkBundle.putString("taskId", task.taskId);
                    DataBaseService.execute("delete", "chunkDownload", chunkBundle);
                }
            }
            chunkTasks.clear();
        }

        // Runs before the file is deleted, so a run() blocked in await wakes and sees the
        // cancelled flag.
        markCancelled();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", this.taskId);
        DataBaseService.execute("delete", "launchDownload", bundle);
        if (!FileUtils.isEmpty(this.savePath)) {
            File file = new File(this.savePath);
            if (file.exists()) {
                file.delete();
            }
        }
        // The removeAll step needs a count, so it is skipped while connectionCount is null, as on
        // a fresh task before run() picks one.
        if (this.connectionCount != null) {
            Bundle removeBundle = new Bundle();
            removeBundle.putString("finalUrl", this.finalUrl);
            removeBundle.putInt("connectionCount", this.connectionCount);
            DataBaseService.execute("removeAll", "launchDownload", removeBundle);
        }
        Logger.info("取消下载任务，删除数据库记录，删除本地文件");
        ContextHolder.ServiceLocator.instance.getActiveTasks().remove(this.taskId);
    }

    /**
     * Counts the latch down to zero so a run() blocked in await returns and reaches its cancelled
     * check; before run() creates the latch only the flag is set.
     */
    public void markCancelled() {
        this.cancelled = true;
        if (this.latch != null && this.latch.getCount() != 0) {
            // 释放所有等待中的计数，让 run() 中的 await 立即返回
            while (this.latch.getCount() > 0) {
                this.latch.countDown();
            }
        }
    }

    /**
     * Cancels each chunk with the same flag and clears the list, but keeps the database records
     * and the local file, so building the same url and path again resumes from the record. With
     * false, run()'s catch block also stays silent.
     */
    @Override
    public void cancel(boolean retryOnError) {
        for (int i = 0; i < FileUtils.size(this.listeners); i++) {
            DownloadListener listener = FileUtils.get(this.listeners, i);
        }

        if (chunkTasks != null) {
            for (int i = 0; i < FileUtils.size(this.chunkTasks); i++) {
                ChunkDownloadTask task = FileUtils.get(this.chunkTasks, i);
                if (task != null) {
                    task.cancel(retryOnError);
                }
            }
            this.chunkTasks.clear();
        }

        this.retryOnError = retryOnError;
        markCancelled();
        Logger.info("取消下载任务");
    }

    /**
     * Synchronized because every chunk thread reports through it. Progress is the sum of the
     * chunks' downloadedBytes; chunks of 1000, 1000 and 500 bytes out of 10000 give 2500, so
     * percent is 2500 * 100 / 10000 = 25.
     */
    public synchronized void onProgress() {
        // A missing file counts as fatal: status 9 with code 12, then the destructive cancel().
        if (!FileUtils.exists(this.savePath)) {
            Logger.error("本地文件被删除 ---> id = " + this.taskId, 12);
            sendStatus(9, new IllegalStateException("本地文件被删除 ---> id = " + this.taskId), 12);
            cancel();
            return;
        }
        // Progress reports that arrive after cancellation are dropped.
        if (this.cancelled) {
            return;
        }
        long jdownloaded = 0L;
        for (int i = 0; i < FileUtils.size(this.chunkTasks); i++) {
            ChunkDownloadTask task = FileUtils.get(this.chunkTasks, i);
            if (task != null) {
                jdownloaded += task.downloadedBytes;
            }
        }
        this.model.currentLength = jdownloaded;
        updateStatus(5, null);
        if (this.showNotification) {
            String str = "";
            String savepath = this.model.path;
            // The notification title is the text after the last slash of model.path; for
            // /sdcard/a.apk it is a.apk.
            if (savepath != null && savepath.contains("/")) {
                str = savepath.substring(savepath.lastIndexOf("/") + 1, savepath.length());
            }
            int percent = (int) (((jdownloaded * 100.0d) / this.model.totalLength));
            NotificationHelper.showProgressNotification(this.taskId, true, str, "已下载" + percent + "%", percent, this.notifyIntent, null);
            // At 100 percent a one-shot Timer posts the same notification again after 500 ms, then
            // cancels its own thread.
            if (percent == 100) {
                final String fileName = str;
                final int p = percent;
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        String id = DownloadTask.this.taskId;
                        String text = "已下载" + p + "%";
                        Intent intent = DownloadTask.this.notifyIntent;
                        NotificationHelper.showProgressNotification(id, true, fileName, text, p, intent, null);
                        timer.cancel();
                    }
                }, 500L);
            }
        }
    }

    /**
     * Reports failure for the whole task, then cancels every chunk with false; the list is not
     * cleared, so allChunksDone still sees the chunks.
     */
    public synchronized void onError(Exception exception, int errorCode) {
        sendStatus(9, exception, errorCode);
        if (chunkTasks != null) {
            for (int i = 0; i < FileUtils.size(chunkTasks); i++) {
                ChunkDownloadTask task = FileUtils.get(chunkTasks, i);
                if (task != null) {
                    task.cancel(false);
                }
            }
        }
    }

    /**
     * Null entries are skipped and an empty list counts as done; otherwise each chunk must be in
     * status 7 or 8.
     */
    public final boolean allChunksDone() {
        for (int i = 0; i < FileUtils.size(chunkTasks); i++) {
            ChunkDownloadTask task = FileUtils.get(chunkTasks, i);
            if (task != null) {
                int status = task.status;
                boolean b = status == 7 || status == 8;
                if (!b) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Splits by integer division. For contentLength 10 and 3 chunks, chunk is 3: ranges 0 to 2 and
     * 3 to 5, and the last chunk starts at 6 with end passed as 0 instead of a computed bound.
     * Chunk indexes given to the builder start at 1.
     */
    public final void startChunks(CountDownLatch latch, String url, long contentLength, int
            totalDown, boolean supportsRange) {
        Logger.info("开始计算拆分文件 ---> connectionCount = " + totalDown);
        long chunk = contentLength / totalDown;
        for (int index = 0; index < totalDown; index++) {
            long startPos = index * chunk;
            long endPos = index == totalDown - 1 ? 0L : ((index + 1) * chunk) - 1;
            ChunkDownloadTask.ChunkBuilder builder = new ChunkDownloadTask.ChunkBuilder();
            builder.url = url;
            builder.index = index + 1;
            builder.start = startPos;
            builder.end = endPos;
            builder.savePath = this.savePath;
            builder.supportsRange = supportsRange;
            builder.latch = latch;
            builder.listeners = this.listeners;
            ChunkDownloadTask task = new ChunkDownloadTask(builder);
            task.downloadTask = this;
            // Renames the run() thread on each pass, so after the loop it carries the last chunk's
            // name.
            Thread.currentThread().setName(ChunkDownloadTask.class.getSimpleName() + this.taskId + "-" + task.url);
            // Added before execute so onProgress and the cancel methods see the chunk as soon as
            // it starts.
            this.chunkTasks.add(task);
            ContextHolder.ServiceLocator.instance.getExecutor().execute(task);
        }
    }

    /**
     * Same as sendStatus with no exception and error code 0.
     */
    public final void updateStatus(int status, final Exception ex) {
        sendStatus(status, null, 0);
    }

    /**
     * Does nothing when model is null. Any status other than 8 is stored on the task and model and
     * written through modify; every status, 8 included, becomes the message's what code.
     */
    public final void sendStatus(final int status, final Exception ex, final int errorCode) {
        if (this.model != null) {
            if (status != 8) {
                this.status = status;
                this.model.status = status;
                Bundle bundle = new Bundle();
                bundle.putString("taskId", this.taskId);
                bundle.putParcelable("model", this.model);
                DataBaseService.execute("modify", "launchDownload", bundle);
            }
            DownloadMessage message = new DownloadMessage();
            message.type = 1;
            message.listeners = this.listeners;
            message.model = this.model;
            message.error = ex;
            message.errorCode = errorCode;
            // Listeners receive the message on the handler's thread, not on the download thread.
            FileTransferService.getHandler().obtainMessage(status, message).sendToTarget();
        }
    }

    /**
     * Plain holder of request settings; build() runs the constructor, and with it the database
     * lookup, on the calling thread.
     */
    public static class Builder {
        public String url;
        public String savePath;
        public List<DownloadListener> listeners;
        public boolean wifiOnly;
        public boolean showNotification;
        public Intent notifyIntent;

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
