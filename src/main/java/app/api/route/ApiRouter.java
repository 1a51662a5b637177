/*
 * Process-wide singleton that turns a handler's ApiResult into a callback call. sendResult
 * validates the request, logs it, decodes the JSON data to the callback's resultType and queues an
 * ApiCallbackTask on TaskExecutor instead of calling onResult itself. Both methods begin with a
 * PatchProxy check whose answer, when supported, replaces the method's own work.
 */
package app.api.route;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import android.text.TextUtils;

import app.api.route.model.ApiReq;
import app.api.route.model.ApiResult;
import app.json.JsonUtils;
import app.log.Logger;
import app.platform.api.router.util.TaskExecutor;

/**
 * 说明：api路由器
 */
@Deprecated
public class ApiRouter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that a thread reading a non-null instance outside the lock sees a fully built
     * router.
     */
    public static volatile ApiRouter instance;

    public static ApiRouter getInstance() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13076, new Class[0], ApiRouter.class);
        if (patchResult.isSupported) {
            return (ApiRouter) patchResult.result;
        }
        // Double-checked locking: the unlocked test skips the lock once the router exists, and the
        // test repeated inside the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (ApiRouter.class) {
                if (instance == null) {
                    instance = new ApiRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Hands a handler's answer back to the request's callback: the JSON in data is read as the
     * callback's result type (a decode error turns the code into 4), and the callback runs on the
     * shared executor. A request without a callback gets nothing.
     */
    public void sendResult(ApiResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13082, new Class[]{ApiResult.class}, void.class).isSupported) {
            return;
        }
        // ApiReq.isValid logs the rejected request itself, so nothing more is logged here and no
        // callback is reached.
        if (result == null || !ApiReq.isValid(result.request)) {
            return;
        }
        ApiReq request = result.request;
        Logger.logFormat(Logger.INFO, "API ROUTER: api callback onResult, actionId:%s, code:%d, msg:%s, result:%s",
                request.getActionId(), result.code, result.msg, result.data);
        ApiCallback callback = request.callback;
        if (callback == null) {
            return;
        }
        Object data = null;
        // Decoding happens only for code 0 with non-empty data; for example code 2 with data "{}"
        // reaches the callback as onResult(2, null).
        if (result.code == 0 && !TextUtils.isEmpty(result.data)) {
            try {
                data = JsonUtils.gson.fromJson(result.data, callback.resultType);
            } catch (Throwable decodeError) {
                // The same ApiResult object is passed to the task, so the callback sees code 4 and
                // this message instead of the handler's values.
                result.code = 4;
                result.msg = "api result decode error, message:" + decodeError.getMessage();
            }
        }
        // data stays null when decoding was skipped or failed.
        TaskExecutor.getInstance().execute(new ApiCallbackTask(this, callback, result, data));
    }
}
