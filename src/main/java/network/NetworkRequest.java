/*
 * Sends POST requests on the shared client and turns each JSON reply into the type named by the
 * callback's generic parameter. post builds the request with a cached, cleaned User-Agent and
 * enqueues it. On OkHttp's worker thread it reads and logs the body, parses it with JsonUtil, and
 * calls onSuccess or onFailure.
 */
package network;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.webview.container.network.NetworkResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.offline.OfflinePackageManager;
import logging.WebResourceLog;
import app.AppContext;
import app.offline.common.util.JsonUtil;
import app.offline.core.LogFacade;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class NetworkRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String userAgent;

    /**
     * Reads the type argument from the callback's direct generic superclass, so new
     * ResponseCallback<NetworkResponse<User>>() {} yields NetworkResponse<User>; a null callback
     * yields Object.class, and a superclass without type arguments fails with ClassCastException.
     */
    public static Type getCallbackType(ResponseCallback<?> callback) {
        if (callback == null) {
            return Object.class;
        }

        // 通过反射获取ResponseCallback的范型参数
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == null) {
            throw new IllegalStateException("callback:" + callback + "#泛型参数不正确");
        }
        return type;
    }

    public static <T> void post(
            String url,
            RequestBody body,
            @NonNull final ResponseCallback<NetworkResponse<T>> callback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", body);
        requestBuilder.header("User-Agent", getUserAgent());

        final Request request = requestBuilder.build();
        Call call = HttpClientProvider.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                WebResourceLog.info("[%s] [onFailure] error:%s", "NetworkRequest", e.getMessage());
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String body = "";
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // string() reads the whole body and closes it, so it can be read only
                        // once; a missing body is parsed as the empty string.
                        body = responseBody.string();
                    }
                    WebResourceLog.info("[%s] [onResponse] url:%s code:%d response:%s",
                            "NetworkRequest",
                            request.url(),
                            response.code(),
                            body);
                    // The HTTP status is only logged, so a reply with any code, 5xx after retries
                    // included, still goes through JSON parsing.
                    NetworkResponse<T> networkResponse =
                            (NetworkResponse<T>) JsonUtil.fromJson(body, getCallbackType(callback));
                    // Exceptions thrown by the caller's own onSuccess or onFailure are only logged
                    // here, so they never reach the outer catch and the callback is not called a
                    // second time.
                    try {
                        if (networkResponse != null) {
                            callback.onSuccess(networkResponse);
                        } else {
                            callback.onFailure(new Exception("response为空"));
                        }
                    } catch (Throwable e1) {
                        LogFacade.errorLogger().logError("处理接口返回数据异常" + ", url:" + request.url(), e1);
                    }
                } catch (Throwable t) {
                    // Failures in reading, type lookup or parsing end up here and become a single
                    // onFailure that wraps the cause.
                    LogFacade.errorLogger().logError("接口数据解析失败", t);
                    callback.onFailure(new Exception("接口数据解析失败", t));
                }
            }
        });
    }

    private static String getUserAgent() {
        if (userAgent == null) {
            StringBuilder sb = new StringBuilder();
            try {
                String rawUa = System.getProperty("http.agent");
                // An empty or missing http.agent property falls back to the WebView's default user
                // agent string.
                if (TextUtils.isEmpty(rawUa)) {
                    rawUa = new WebView(AppContext.context).getSettings().getUserAgentString();
                }

                // 将不可打印的字符替换为'?'
                int length = rawUa.length();
                int c;
                // OkHttp rejects control and non-ASCII characters in header values, so each code
                // point up to 0x1f or from 0x7f up becomes '?'; for example "Linux; é" becomes
                // "Linux; ?", and a surrogate pair becomes one '?'.
                for (int i = 0; i < length; i += Character.charCount(c)) {
                    c = rawUa.codePointAt(i);
                    if (c <= '\u001f' || c >= '\u007f') {
                        Buffer buffer = new Buffer();
                        // Once the first bad code point turns up, the clean prefix is copied, a
                        // '?' is written, and the rest is mapped one code point at a time.
                        buffer.writeUtf8(rawUa, 0, i);
                        buffer.writeUtf8CodePoint(63);
                        for (int j = i + Character.charCount(c); j < length; j += Character.charCount(c)) {
                            c = rawUa.codePointAt(j);
                            buffer.writeUtf8CodePoint(c > '\u001f' && c < '\u007f' ? c : 63);
                        }
                        rawUa = buffer.readUtf8();
                        buffer.skip(buffer.size());
                        break;
                    }
                }

                sb.append(rawUa);

                userAgent = sb.toString();
                if (OfflinePackageManager.isEnabled()) {
                    WebResourceLog.info("[%s] userAgent:%s", "NetworkRequest", userAgent);
                }
            } catch (Throwable t) {
                // On failure userAgent stays null, so this request sends an empty User-Agent and
                // the next call tries again.
                LogFacade.errorLogger().logError("getUserAgent", t);
            }
        }
        return userAgent == null ? "" : userAgent;
    }
}
