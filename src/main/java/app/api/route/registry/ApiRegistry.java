package app.api.route.registry;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.log.Logger;
import app.api.route.model.ApiMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 说明：路由注册器
 */
public class ApiRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static volatile ApiRegistry instance;

    /**
     * Each action id maps to a list of distinct handlers. Removing the last one also removes the
     * key.
     */
    public ConcurrentHashMap<String, List<ApiMethod>> apiMethods = new ConcurrentHashMap<>();

    /**
     * Lazy double-checked singleton, the same as ApiRouter. A patch may supply the instance.
     */
    public static ApiRegistry getInstance() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13096, new Class[0], ApiRegistry.class);
        if (patchResult.isSupported) {
            return (ApiRegistry) patchResult.result;
        }
        if (instance == null) {
            synchronized (ApiRegistry.class) {
                if (instance == null) {
                    instance = new ApiRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Api行为
     */
    public final void addApiMethod(String actionId, ApiMethod method) {

        if (PatchProxy.proxy(new Object[]{actionId, method}, this, changeQuickRedirect, false, 13098, new Class[]{String.class, ApiMethod.class}, void.class).isSupported)
            return;
        // Null or empty ids are ignored, and nothing is logged for them.
        if (!TextUtils.isEmpty(actionId)) {

            Logger.logFormat(20, "API ROUTER: add api method, actionId:%s", actionId);
            final List<ApiMethod> methods = apiMethods.get(actionId);
            if (methods == null) {
                final List<ApiMethod> newMethods = new ArrayList<>();
                newMethods.add(method);
                apiMethods.put(actionId, newMethods);
            } else if (!methods.contains(method)) {
                methods.add(method);
            }
        }
    }

    /**
     * 移除Api行为
     */
    public final void removeApiMethod(String actionId, ApiMethod method) {

        if (PatchProxy.proxy(new Object[]{actionId, method}, this, changeQuickRedirect, false, 13099, new Class[]{String.class, ApiMethod.class}, void.class).isSupported)
            return;
        if (!TextUtils.isEmpty(actionId)) {

            Logger.logFormat(20, "API ROUTER: remove api method, actionId:%s", actionId);
            final List<ApiMethod> methods = apiMethods.get(actionId);
            if (methods == null || methods.isEmpty())
                return;
            // Removes the first equal entry. A method that is not in the list leaves it unchanged.
            methods.remove(method);
            // Dropping the emptied list keeps the map free of empty entries.
            if (methods.isEmpty()) {
                apiMethods.remove(actionId);
            }
        }
    }
}
