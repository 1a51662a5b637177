package app.api.route;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 说明：api路由器
 */
@Deprecated
public class ApiRouter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static volatile ApiRouter instance;

    /**
     * Lazy double-checked singleton. The volatile field keeps the unlocked first read from seeing
     * a half-built object. An installed patch may return its own instance instead.
     */
    public static ApiRouter getInstance() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13076, new Class[0], ApiRouter.class);
        if (patchResult.isSupported) {
            return (ApiRouter) patchResult.result;
        }
        if (instance == null) {
            synchronized (ApiRouter.class) {
                if (instance == null) {
                    instance = new ApiRouter();
                }
            }
        }
        return instance;
    }
}
