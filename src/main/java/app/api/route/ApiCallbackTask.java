/*
 * Runnable that hands one finished ApiResult and its already-decoded data to the request's
 * callback. ApiRouter.sendResult and ApiInvokeRunnable build it and submit it to TaskExecutor, so
 * onResult runs wherever that executor runs it. The inspector's pre and post hooks bracket both
 * ways out of run.
 */
package app.api.route;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.api.route.model.ApiResult;

/**
 * 说明：api回调任务
 */
@NBSInstrumented
public class ApiCallbackTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ApiCallback callback;

    public final ApiResult result;

    public final Object data;

    public transient NBSRunnableInspect runnableInspect;

    public ApiCallbackTask(ApiRouter router, ApiCallback callback, ApiResult result, Object data) {
        this.callback = callback;
        this.result = result;
        this.data = data;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // When the patch proxy handles run, the callback is skipped, but the post hook still fires
        // so pre and post calls stay paired.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13083, new Class[0], void.class).isSupported) {
            NBSRunnableInspect afterInspect = this.runnableInspect;
            if (afterInspect != null) {
                afterInspect.sufRunMethod();
            }
            return;
        }
        // result.code is read here, at run time, so a code already overwritten to 4 by a failed
        // decode is the code the callback sees.
        callback.onResult(result.code, data);
        NBSRunnableInspect afterInspect = this.runnableInspect;
        if (afterInspect != null) {
            afterInspect.sufRunMethod();
        }
    }
}
