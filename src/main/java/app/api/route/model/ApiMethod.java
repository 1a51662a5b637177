/*
 * Registry entry pairing a handler object with one reflected method and its workThread flag;
 * equals lets ApiRegistry skip duplicate entries and find the one to remove.
 */
package app.api.route.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 说明：api执行方法
 */
public class ApiMethod {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Object target;

    public Method method;

    public boolean workThread;

    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    @Override
    public boolean equals(Object obj) {


        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13086, new Class[]{Object.class}, boolean.class);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        if (obj instanceof ApiMethod) {
            ApiMethod apiMethod = (ApiMethod) obj;
            // target is compared by identity, so two distinct handler objects with the same method
            // give two separate entries.
            return apiMethod.target == target
                    && apiMethod.method.equals(method)
                    && apiMethod.workThread == workThread;
        }
        return false;
    }
}
