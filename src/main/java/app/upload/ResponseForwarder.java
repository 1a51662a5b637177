/*
 * OkHttp callback that turns each call outcome into one message for the upload handler. A
 * successful response with a body sends ON_SUCCESS with the body text. A failed status, a missing
 * response or a transport error sends ON_FAILED with no details.
 */
package app.upload;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseForwarder implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Uploader.UploadHandler handler;

    public ResponseForwarder(Uploader uploader, Uploader.UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 14159, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response != null) {
            if (response.isSuccessful() && response.body() != null) {
                ResponseBody responseBody = response.body();
                // string() reads the whole body and closes it, so no separate close is needed on
                // this path.
                String body = responseBody.string();
                Message successMg = Message.obtain();
                // This callback runs on an OkHttp thread; the message is handled on the main
                // looper.
                successMg.what = Uploader.UploadHandler.ON_SUCCESS;
                successMg.obj = body;
                handler.sendMessage(successMg);
            } else {
                if (response.body() != null) {
                    // The unread body is closed so its connection is released.
                    response.body().close();
                }
                Message failureMg = Message.obtain();
                failureMg.what = Uploader.UploadHandler.ON_FAILED;
                handler.sendMessage(failureMg);
            }
        } else {
            Message failureMg = Message.obtain();
            failureMg.what = Uploader.UploadHandler.ON_FAILED;
            handler.sendMessage(failureMg);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 14158, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        Message failureMg = Message.obtain();
        failureMg.what = Uploader.UploadHandler.ON_FAILED;
        handler.sendMessage(failureMg);
    }
}
