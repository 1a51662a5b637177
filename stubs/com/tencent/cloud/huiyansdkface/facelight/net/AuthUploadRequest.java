// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net;

import android.os.Handler;
import android.os.Looper;

import face.verify.sdk.core.net.NetworkTask;

/** Upload of the user's agreement; answered here with code "0". */
public class AuthUploadRequest {
    public static class AuthUploadResponse {
        public String code;
        public String msg;
    }

    public static void requestExec(Object client, NetworkTask.NetworkCallback<AuthUploadResponse> callback) {
        final NetworkTask task = new NetworkTask();
        callback.onStart(task);
        new Handler(Looper.getMainLooper()).post(() -> {
            AuthUploadResponse response = new AuthUploadResponse();
            response.code = "0";
            response.msg = "success";
            callback.onSuccess(task, response);
            callback.onFinish();
        });
    }
}
