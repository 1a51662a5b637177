package app.platform.module.filetransfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.NetworkManager;
import app.platform.module.filetransfer.listener.DownloadListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file through the app's OkHttp client, reporting progress, success and
 * failure to a DownloadListener on the main thread. The bytes go to "path.tmp" first and are
 * renamed to path once complete, so a broken download never leaves a file that looks finished.
 */
public class DownloadManager {
    private static Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context;
    }

    public static LaunchDownloadModel download(String url, String path, final DownloadListener listener) {
        final LaunchDownloadModel model = new LaunchDownloadModel(url, path);
        OkHttpClient client = NetworkManager.getOkHttpClient();
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(model, listener, e, -1);
            return model;
        }
        model.status = LaunchDownloadModel.STATUS_DOWNLOADING;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(model, listener, e, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(model.path);
                File temp = new File(model.path + ".tmp");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(model, listener, new IOException("HTTP " + response.code()), response.code());
                        return;
                    }
                    model.totalLength = body.contentLength();
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            model.currentLength += read;
                            post(() -> listener.onDownloading(model));
                        }
                    }
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot move download to " + target);
                    }
                    model.status = LaunchDownloadModel.STATUS_SUCCESS;
                    post(() -> listener.onSuccess(model));
                } catch (Exception e) {
                    temp.delete();
                    fail(model, listener, e, response.code());
                }
            }
        });
        return model;
    }

    private static void fail(LaunchDownloadModel model, DownloadListener listener, Exception e, int status) {
        model.status = LaunchDownloadModel.STATUS_FAILED;
        post(() -> listener.onError(model, e, status));
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
