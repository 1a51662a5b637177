/*
 * Request addressed by module, controller and action, with an optional callback for the answer.
 * isValid is checked before any answer is delivered, and getActionId builds its key with the same
 * ApiKeyBuilder call that ApiRegistry.register uses, so request keys and registry keys match.
 */
package app.api.route.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.log.Logger;
import app.api.route.ApiCallback;
import app.platform.api.router.util.ApiKeyBuilder;

/**
 * 说明：api请求事件
 */
@Deprecated
public class ApiReq {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String module;

    public String controller;

    public String action;

    public ApiCallback callback;

    /**
     * Only when true does a failed invocation send an error result to the callback; it starts
     * false.
     */
    public boolean needCallback = false;

    public static boolean isValid(ApiReq apiReq) {


        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{apiReq}, null, changeQuickRedirect, true, 13090, new Class[]{ApiReq.class}, boolean.class);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        // All three address parts must be non-empty; a null request is rejected and logged as
        // null.
        if (apiReq == null
                || TextUtils.isEmpty(apiReq.module)
                || TextUtils.isEmpty(apiReq.controller)
                || TextUtils.isEmpty(apiReq.action)) {
            Logger.logFormat(Logger.WARN, "API ROUTER: apiReq is invalid, apiReq:%s", apiReq);
            return false;
        }
        return true;
    }

    public String getActionId() {


        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13089, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Same three parts, same order as register passes from @ApiModule and @ApiAction.
        return ApiKeyBuilder.build(module, controller, action);
    }

    @Override
    @NonNull
    public String toString() {


        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13092, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Params are printed as the literal null.
        return "ApiReq{" +
                "module='" + module + '\'' +
                ", controller='" + controller + '\'' +
                ", action='" + action + '\'' +
                ", params=" + null +
                '}';
    }
}
