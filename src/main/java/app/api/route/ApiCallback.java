/*
 * Abstract receiver of one API answer; resultType names the class that sendResult decodes the JSON
 * data into before onResult is called.
 */
package app.api.route;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 说明：api调用回调
 */
@Deprecated
public abstract class ApiCallback<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Class resultType;

    public ApiCallback(Class resultType) {
        this.resultType = resultType;
    }

    public abstract void onResult(int code, T result);
}
