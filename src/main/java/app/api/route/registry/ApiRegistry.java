/*
 * Process-wide registry mapping action keys to the handler methods that serve them. getInstance
 * builds it once, registering the fixed providers before publishing it. register scans a target's
 * class chain for @ApiAction methods and files each under the key built from @ApiModule's module
 * and controller plus the action. addApiMethod and removeApiMethod keep each key's list free of
 * equal entries and drop a key once its list is empty.
 */
package app.api.route.registry;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.log.Logger;
import app.api.route.model.ApiMethod;
import app.api.route.LoginInfoApi;
import app.api.route.annotation.ApiAction;
import app.api.route.annotation.ApiModule;
import app.platform.api.router.util.ApiKeyBuilder;

import java.lang.reflect.Method;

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
     * Key is the ApiKeyBuilder string, as from ApiReq.getActionId; each list holds the handlers
     * registered for that key.
     */
    public ConcurrentHashMap<String, List<ApiMethod>> apiMethods = new ConcurrentHashMap<>();

    public static ApiRegistry getInstance() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13096, new Class[0], ApiRegistry.class);
        if (patchResult.isSupported) {
            return (ApiRegistry) patchResult.result;
        }
        if (instance == null) {
            synchronized (ApiRegistry.class) {
                if (instance == null) {
                    // Providers are registered into a local registry first, so the shared instance
                    // is assigned only once it is filled.
                    ApiRegistry registry = new ApiRegistry();
                    // The app's own api handlers, registered once with the registry.
                    for (Object provider : new Object[]{new LoginInfoApi(), new app.scan.dialog.CommandDialogHelper()}) {
                        // If a provider's class lacks @ApiModule, this passes null, and register's
                        // first @ApiAction method then throws inside its try; the catch logs it
                        // and that provider's remaining methods go unregistered.
                        registry.register(provider, provider.getClass().getAnnotation(ApiModule.class));
                    }
                    instance = registry;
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
        // An empty or null actionId is ignored without logging.
        if (!TextUtils.isEmpty(actionId)) {

            Logger.logFormat(Logger.INFO, "API ROUTER: add api method, actionId:%s", actionId);
            final List<ApiMethod> methods = apiMethods.get(actionId);
            // A new key gets a fresh list holding the method; an existing key gains it only if no
            // equal ApiMethod is present, so registering the same target and method twice leaves
            // one entry.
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

            Logger.logFormat(Logger.INFO, "API ROUTER: remove api method, actionId:%s", actionId);
            final List<ApiMethod> methods = apiMethods.get(actionId);
            // Nothing to remove for an unknown key or an empty list.
            if (methods == null || methods.isEmpty())
                return;
            // Removal matches by ApiMethod.equals: same target object, method and workThread.
            methods.remove(method);
            // Dropping the key once its list is empty means get returns null for it again, as
            // before any registration.
            if (methods.isEmpty()) {
                apiMethods.remove(actionId);
            }
        }
    }

    /**
     * Registers every @ApiAction method of target (walking its class and superclasses up to the
     * first java., javax. or android. class) under module/controller/action of apiModule.
     */
    public void register(Object target, ApiModule apiModule) {
        if (PatchProxy.proxy(new Object[]{target, apiModule}, this, changeQuickRedirect, false, 13100, new Class[]{Object.class, ApiModule.class}, void.class).isSupported)
            return;
        try {
            // Example: for class B extends A, B's and A's declared methods are scanned and the
            // walk stops at java.lang.Object; a method annotated in both B and A yields two
            // entries, as their Method objects differ.
            for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
                String className = clazz.getName();
                // Platform classes are skipped, ending the walk at the first one reached.
                if (className.startsWith("java.") || className.startsWith("javax.") || className.startsWith("android.")) {
                    break;
                }
                for (Method method : clazz.getDeclaredMethods()) {
                    ApiAction apiAction = method.getAnnotation(ApiAction.class);
                    if (apiAction != null) {
                        ApiMethod apiMethod = new ApiMethod();
                        apiMethod.target = target;
                        apiMethod.method = method;
                        apiMethod.workThread = apiAction.workThread();
                        // Every method of target shares one module and controller; only the action
                        // differs per method.
                        addApiMethod(ApiKeyBuilder.build(apiModule.module(), apiModule.controller(), apiAction.action()), apiMethod);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure ends the scan for this target; entries already added stay registered.
            Logger.error(Logger.WARN, "API ROUTER: register api method error, object:" + target.getClass().getCanonicalName(), e);
        }
    }
}
