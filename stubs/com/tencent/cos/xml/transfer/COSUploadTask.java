// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android / qcloud-foundation), which the
// Maven registry reachable here does not serve; only the members the video upload calls.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * One PUT of a local file, run on a background thread. A result that arrives before a result
 * listener is set is kept and handed to the listener when it is set.
 */
public class COSUploadTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cos-upload");
        t.setDaemon(true);
        return t;
    });

    private final CosXmlService service;
    private final PutObjectRequest request;
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private Runnable pendingResult;
    private volatile boolean cancelled;
    private volatile Call call;

    COSUploadTask(CosXmlService service, PutObjectRequest request) {
        this.service = service;
        this.request = request;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        Runnable pending;
        synchronized (this) {
            resultListener = listener;
            pending = pendingResult;
            pendingResult = null;
        }
        if (pending != null) {
            pending.run();
        }
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    void start() {
        EXECUTOR.execute(this::upload);
    }

    private void upload() {
        File file = new File(request.getSrcPath());
        if (!file.isFile()) {
            fail(new CosXmlClientException(10001, "source file not exist: " + file, null), null);
            return;
        }
        try {
            // Sends the whole file as one PUT whatever its size, unlike the COS SDK's transfer
            // upload, which switches to a multipart upload once the file passes the size threshold
            // set in TransferConfig.
            call = service.getClient().newCall(service.buildRequest("PUT", request, new FileBody(file)));
            if (cancelled) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    String body = response.body() == null ? "" : response.body().string();
                    fail(null, new CosXmlServiceException(String.valueOf(response.code()), body));
                    return;
                }
                CosXmlResult result = new CosXmlResult();
                result.httpCode = response.code();
                result.eTag = response.header("ETag");
                result.accessUrl = service.getAccessUrl(request);
                deliver(l -> l.onSuccess(request, result));
            }
        } catch (Exception e) {
            fail(new CosXmlClientException(cancelled ? 10000 : 10004, cancelled ? "task cancelled" : String.valueOf(e.getMessage()), e), null);
        }
    }

    private void fail(CosXmlClientException client, CosXmlServiceException service) {
        deliver(l -> l.onFail(request, client, service));
    }

    private void deliver(java.util.function.Consumer<CosXmlResultListener> action) {
        CosXmlResultListener listener;
        synchronized (this) {
            listener = resultListener;
            if (listener == null) {
                pendingResult = () -> action.accept(resultListener);
                return;
            }
        }
        action.accept(listener);
    }

    /** The file's bytes, reporting progress after each chunk. */
    private final class FileBody extends RequestBody {
        private final File file;

        FileBody(File file) {
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, n);
                    done += n;
                    CosXmlProgressListener l = progressListener;
                    if (l != null) {
                        l.onProgress(done, total);
                    }
                }
            }
        }
    }
}
