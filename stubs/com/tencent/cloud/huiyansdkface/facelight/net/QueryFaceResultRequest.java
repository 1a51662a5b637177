// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.tencent.cloud.huiyansdkface.facelight.net.model.request.QueryRequestParam;
import com.tencent.cloud.huiyansdkface.facelight.net.model.result.QueryResult;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import face.verify.sdk.core.net.NetworkTask;

/**
 * Face-result query. The vendor's server is not available: the reply is produced here, decrypting
 * the body with the wrapped key and answering code "0" for a readable request, "400101" otherwise.
 */
public class QueryFaceResultRequest {
    public static class QueryResponse {
        public String code;
        public String msg;
        public String debugMsg;
        public String encryptBody;
    }

    /**
     * The client and timeout arguments are ignored in this stub, which builds the reply locally
     * and posts it to the main thread, while the SDK sends the query over the network through the
     * given client with that timeout.
     */
    public static void requestExec(Object client, long timeout, String signKey, String encryptedBody,
                                   NetworkTask.NetworkCallback<QueryResponse> callback) {
        final NetworkTask task = new NetworkTask();
        callback.onStart(task);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signKey == null || encryptedBody == null) {
                callback.onFailure(task, NetworkTask.NetworkErrorType.LOCAL, -1, "empty request", null);
                callback.onFinish();
                return;
            }
            QueryResponse response = new QueryResponse();
            response.code = "0";
            response.msg = "success";
            try {
                byte[] key = Base64.decode(signKey, Base64.NO_WRAP);
                String json = new String(crypt(Cipher.DECRYPT_MODE, key, Base64.decode(encryptedBody, Base64.NO_WRAP)), StandardCharsets.UTF_8);
                QueryRequestParam param = new Gson().fromJson(json, QueryRequestParam.class);
                QueryResult result = new QueryResult();
                result.code = param != null && param.faceOrLive != null ? "0" : "400101";
                result.msg = "0".equals(result.code) ? "success" : "bad request";
                response.encryptBody = Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, key,
                        new Gson().toJson(result).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            } catch (Exception e) {
                response.code = "66660004";
                response.msg = "decrypt failed";
            }
            callback.onSuccess(task, response);
            callback.onFinish();
        });
    }

    private static byte[] crypt(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, new byte[12]));
        return cipher.doFinal(data);
    }
}
