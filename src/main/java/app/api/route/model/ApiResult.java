/*
 * Answer to one ApiReq; data is JSON text, decoded for the callback only when code is 0.
 */
package app.api.route.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 说明：api返回结果
 */
@Deprecated
public class ApiResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ApiReq request;

    public int code;

    public String msg;

    public String data;
}
