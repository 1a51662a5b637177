/*
 * Deprecated request type adding nothing to ApiReq but its patch redirect field.
 */
package app.api.route;

import com.meituan.robust.ChangeQuickRedirect;

import app.api.route.model.ApiReq;

/**
 * 说明：传统请求事件模型
 */
@Deprecated
public class LegacyApiRequest extends ApiReq {
    public static ChangeQuickRedirect changeQuickRedirect;
}
