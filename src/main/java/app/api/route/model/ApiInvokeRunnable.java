/*
 * Runnable that calls one registered handler method with its request and, when that call throws
 * and the request asks for a callback, reports code 1 back through the callback. The delivery part
 * repeats sendResult's steps directly: it builds the ApiResult, checks validity, logs, decodes
 * when code is 0 and queues an ApiCallbackTask. Each step is gated by a PatchProxy check whose
 * supported answer takes over. A handler that returns normally gets no result sent from this
 * class. The inspector's pre and post hooks bracket every path through run.
 */
package app.api.route.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.log.Logger;
import app.api.route.ApiCallback;
import app.api.route.ApiCallbackTask;
import app.api.route.ApiRouter;
import app.json.JsonUtils;
import app.platform.api.router.util.TaskExecutor;

/**
 * 说明：api执行任务
 */
@NBSInstrumented
public class ApiInvokeRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ApiMethod apiMethod;

    public final ApiReq req;

    public transient NBSRunnableInspect runnableInspect;

    public ApiInvokeRunnable(ApiMethod apiMethod, ApiReq req) {
        this.apiMethod = apiMethod;
        this.req = req;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // If the patch handles run, only the post hook runs and the handler is never called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13088, new Class[0], void.class).isSupported) {
            NBSRunnableInspect afterInspect = this.runnableInspect;
            if (afterInspect != null) {
                afterInspect.sufRunMethod();
            }
            return;
        }
        ApiMethod method = apiMethod;
        ApiReq request = req;
        // Either of these two patch checks, when supported, skips the whole invocation, error
        // reporting included.
        if (!PatchProxy.proxy(new Object[]{method, request}, null, ApiMethod.changeQuickRedirect, true, 13087,
                new Class[]{ApiMethod.class, ApiReq.class}, void.class).isSupported) {
            if (!PatchProxy.proxy(new Object[]{request}, method, ApiMethod.changeQuickRedirect, false, 13085,
                    new Class[]{ApiReq.class}, void.class).isSupported) {
                // Params are always logged as null; the request's toString prints them the same
                // way.
                Logger.logFormat(Logger.INFO, "API ROUTER: api invoke actionId=%s params=%s", request.getActionId(), null);
                // Declared outside the try so the error path below can hold a decoded value for
                // the callback task.
                Object data = null;
                try {
                    // Lets register's methods be called even when they are private or otherwise
                    // not accessible from here, since getDeclaredMethods returns those too.
                    method.method.setAccessible(true);
                    // The request is the only argument, so a handler must take one parameter that
                    // accepts it; a mismatch throws IllegalArgumentException and is reported like
                    // a handler failure. Exceptions thrown inside the handler arrive wrapped in
                    // InvocationTargetException, so e.getMessage() below is the wrapper's message.
                    method.method.invoke(method.target, request);
                } catch (Throwable e) {
                    // 需要回调时把调用失败结果通知调用方
                    if (request.needCallback) {
                        ApiRouter router = ApiRouter.getInstance();
                        PatchProxyResult createResult = PatchProxy.proxy(new Object[0], null, ApiResult.changeQuickRedirect, true,
                                13094, new Class[0], ApiResult.class);
                        // Uses the patch's ApiResult when supplied, otherwise a fresh one.
                        ApiResult result = createResult.isSupported ? (ApiResult) createResult.result : new ApiResult();
                        result.request = request;
                        // Worked case: code 1 with null data fails the code == 0 test below, so
                        // the callback receives onResult(1, null) with msg naming the exception.
                        result.code = 1;
                        result.msg = "api invoke method error, message:" + e.getMessage();
                        result.data = null;
                        // This check uses the same redirect and id as sendResult's own first line,
                        // so a patch of sendResult also governs this path.
                        if (!PatchProxy.proxy(new Object[]{result}, router, ApiRouter.changeQuickRedirect, false, 13082,
                                new Class[]{ApiResult.class}, void.class).isSupported) {
                            PatchProxyResult validResult = PatchProxy.proxy(new Object[]{result}, null, ApiResult.changeQuickRedirect,
                                    true, 13095, new Class[]{ApiResult.class}, boolean.class);
                            // A patched answer replaces ApiReq.isValid; an invalid request ends
                            // delivery silently apart from isValid's own warning.
                            if (validResult.isSupported ? (Boolean) validResult.result : ApiReq.isValid(result.request)) {
                                ApiReq resultRequest = result.request;
                                Logger.logFormat(Logger.INFO,
                                        "API ROUTER: api callback onResult, actionId:%s, code:%d, msg:%s, result:%s",
                                        resultRequest.getActionId(), result.code, result.msg, result.data);
                                ApiCallback callback = resultRequest.callback;
                                if (callback != null) {
                                    if (result.code == 0 && !TextUtils.isEmpty(result.data)) {
                                        try {
                                            data = JsonUtils.gson.fromJson(result.data, callback.resultType);
                                        } catch (Throwable decodeError) {
                                            decodeError.printStackTrace();
                                            result.code = 4;
                                            result.msg = "api result decode error, message:" + decodeError.getMessage();
                                        }
                                    }
                                    // The task carries the router, callback, result and data, and
                                    // runs through TaskExecutor.
                                    TaskExecutor.getInstance().execute(new ApiCallbackTask(router, callback, result, data));
                                }
                            }
                        }
                    }
                    // Logged whether or not a callback was notified, including when needCallback
                    // is false.
                    Logger.logThrowable(Logger.WARN, "API ROUTER: api invoke method error, actionId:" + request.getActionId(), e);
                }
            }
        }
        NBSRunnableInspect afterInspect = this.runnableInspect;
        if (afterInspect != null) {
            afterInspect.sufRunMethod();
        }
    }
}
