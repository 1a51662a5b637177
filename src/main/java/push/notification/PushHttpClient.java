package push.notification;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Form posts of the push SDK to the push server. */
public final class PushHttpClient {
    private static OkHttpClient client;

    private PushHttpClient() {
    }

    /** The push SDK's one HTTP client (also used for notification images). */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = NBSOkHttp3Instrumentation.init();
        }
        return client;
    }

    /** Posts the fields as a form and answers the body ("" when there is none). */
    public static String post(String url, Map<?, ?> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = client().newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        }
    }

    /** Reports a tapped push to the push server's click callback. */
    public static void postClick(String pushAppId, String pushType, String resource, String taskId,
                                 String deviceId, String deviceToken) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", pushAppId);
        params.put("type", "2");
        params.put("pushType", pushType);
        params.put("channel", resource);
        params.put("biz", taskId);
        params.put("deviceId", deviceId);
        params.put("token", deviceToken);
        post("http://push.example/push/callback", params);
    }

    /** Registers the device with the push server. */
    public static void register(String deviceToken, String appSecret, String deviceId, String environment) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("token", deviceToken);
        params.put("appSecret", appSecret);
        params.put("deviceId", deviceId);
        params.put("environment", environment);
        post("http://push.example/push/register", params);
    }

    /** The int under key of a JSON answer, -1 when absent or unreadable. */
    public static int getInt(String json, String key) {
        try {
            return new JSONObject(json).optInt(key, -1);
        } catch (Exception e) {
            return -1;
        }
    }
}
