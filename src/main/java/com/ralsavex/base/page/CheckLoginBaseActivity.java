/*
 * Holds back an activity's page setup until a user is logged in. onCreate first registers every
 * @ApiAction method of the class chain with ApiRegistry, optionally sets the layout, then asks the
 * login service through checkLogin. A yes runs realOnCreate; a no opens the login page, or
 * finishes the activity if it was restored from saved state. When onLoginResult is invoked, login
 * is checked again and the owed realOnCreate or realOnNewIntent runs at once if the activity is
 * started, or is deferred to onStart through initialWhenResume; onDestroy removes the
 * registrations.
 */
package com.ralsavex.base.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.api.route.ApiCallback;
import app.api.route.ApiRouter;
import app.api.route.LegacyApiRequest;
import app.api.route.annotation.ApiAction;
import app.api.route.annotation.ApiModule;
import app.api.route.model.ApiInvokeRunnable;
import app.api.route.model.ApiMethod;
import app.api.route.model.ApiReq;
import app.api.route.registry.ApiRegistry;
import app.platform.api.router.util.ApiKeyBuilder;
import app.platform.api.router.util.TaskExecutor;
import app.contract.Callback;
import app.router.RouteBusFactory;
import app.log.Logger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@ApiModule(controller = "notification", module = "main")
public class CheckLoginBaseActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set when a new intent arrived while logged out, so the later success path runs
     * realOnNewIntent instead of realOnCreate; cleared once that runs.
     */
    private boolean isNewIntent = false;
    /**
     * Passed to the login page as LOGIN_TOKEN; created lazily by getLoginToken and carried through
     * onSaveInstanceState so a recreated activity keeps the same value.
     */
    private String loginToken;
    /**
     * Read in onCreate after init(), so a subclass can turn off setContentView there.
     */
    private boolean mIsNeedSetContentView = true;
    /**
     * True between onStart and onStop; decides whether a login success may run setup immediately
     * or must defer it.
     */
    public final AtomicBoolean isShown = new AtomicBoolean(false);
    /**
     * When false, onCreate and onNewIntent run their setup without asking the login service; it is
     * read after init(), which is the last hook to change it.
     */
    public final AtomicBoolean mCheckLogin = new AtomicBoolean(true);
    /**
     * Set when login succeeded while the activity was stopped; onStart then checks login again and
     * runs the deferred setup.
     */
    public final AtomicBoolean initialWhenResume = new AtomicBoolean(false);

    private String getLoginToken() {
        // A patch that handles this call supplies the token in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Built once from the class name and the hex hash code, e.g. "com.app.MyActivity@1b2c3d",
        // unless onCreate already restored a saved value.
        if (loginToken == null) {
            CheckLoginBaseActivity context = this;
            loginToken = context.getClass().getName() + "@" + Integer.toHexString(context.hashCode());
        }
        return loginToken;
    }

    private void jumpToLoginPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 881, new Class[0], Void.TYPE).isSupported)
            return;
        String loginToken = getLoginToken();
        Logger.infof("CheckLoginLog---jumpToLoginPage, loginToken=%s", loginToken);
        RouteBus routerBus = RouteBusFactory.create();
        routerBus.tradeLine = "core";
        routerBus.pageType = "login";
        routerBus.action = "jump";
        routerBus.putParam("LOGIN_TOKEN", loginToken);
        routerBus.navigate(this);
    }

    /**
     * Asks the "mainApp" / "loginInfo" / "isLogin" API whether a user is logged in and hands its
     * Boolean to callback; callers treat null like false. The request is dispatched straight
     * through ApiRegistry, using the last handler registered for its action id, on a worker or the
     * main thread as that handler declares. An invalid request, a missing handler or a shut-down
     * executor ends the call without invoking callback.
     */
    public void checkLogin(final Callback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 889, new Class[]{Callback.class}, Void.TYPE).isSupported)
            return;
        ApiRouter apiRouter = ApiRouter.getInstance();
        PatchProxyResult requestResult = PatchProxy.proxy(new Object[0], apiRouter, ApiRouter.changeQuickRedirect, false, 13079, new Class[0], LegacyApiRequest.class);
        LegacyApiRequest apiRequest;
        if (requestResult.isSupported) {
            apiRequest = (LegacyApiRequest) requestResult.result;
        } else {
            apiRequest = new LegacyApiRequest();
        }

        apiRequest.module = "mainApp";
        apiRequest.controller = "loginInfo";
        apiRequest.action = "isLogin";
        // Adapts the API's two-argument reply to the one-argument callback; the result code is
        // ignored and a null callback is tolerated.
        final ApiCallback<Boolean> apiCallback = new ApiCallback<Boolean>(Boolean.class) {
            @Override
            public void onResult(int resultCode, Boolean result) {
                if (PatchProxy.proxy(new Object[]{new Integer(resultCode), result}, this, changeQuickRedirect, false, 900, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE).isSupported)
                    return;
                if (callback != null) {
                    callback.onResult(result);
                }

            }
        };
        if (PatchProxy.proxy(new Object[]{apiCallback}, apiRequest, LegacyApiRequest.changeQuickRedirect, false, 13074, new Class[]{ApiCallback.class}, Void.TYPE).isSupported)
            return;
        apiRequest.callback = apiCallback;
        apiRequest.needCallback = true;
        ApiRouter sendRouter = ApiRouter.getInstance();
        if (PatchProxy.proxy(new Object[]{apiRequest}, sendRouter, ApiRouter.changeQuickRedirect, false, 13080, new Class[]{LegacyApiRequest.class}, Void.TYPE).isSupported
                || !ApiReq.isValid(apiRequest))
            return;
        ApiRegistry registry = ApiRegistry.getInstance();
        String apiKey = apiRequest.getActionId();
        PatchProxyResult methodsResult = PatchProxy.proxy(new Object[]{apiKey}, registry, ApiRegistry.changeQuickRedirect, false, 13097, new Class[]{String.class}, List.class);
        List apiMethods;
        if (methodsResult.isSupported) {
            apiMethods = (List) methodsResult.result;
        } else if (TextUtils.isEmpty(apiKey)) {
            apiMethods = null;
        } else {
            apiMethods = registry.apiMethods.get(apiKey);
        }
        // An empty action id, an unknown id and an empty handler list all end here, so callback is
        // never invoked in those cases.
        if (apiMethods == null || apiMethods.isEmpty())
            return;
        // 使用最后注册的方法处理请求
        ApiMethod apiMethod = (ApiMethod) apiMethods.get(apiMethods.size() - 1);
        if (PatchProxy.proxy(new Object[]{apiRequest}, apiMethod, ApiMethod.changeQuickRedirect, false, 13084, new Class[]{ApiReq.class}, Void.TYPE).isSupported
                || !ApiReq.isValid(apiRequest))
            return;
        ApiInvokeRunnable invokeRunnable = new ApiInvokeRunnable(apiMethod, apiRequest);
        // The handler's workThread flag picks the target: true sends it to the shared executor
        // service, false hands it to runOnMainThread.
        if (apiMethod.workThread) {
            TaskExecutor executor = TaskExecutor.getInstance();
            if (!PatchProxy.proxy(new Object[]{invokeRunnable}, executor, TaskExecutor.changeQuickRedirect, false, 13108, new Class[]{Runnable.class}, Void.TYPE).isSupported
                    && !executor.executorService.isShutdown()) {
                executor.executorService.execute(invokeRunnable);
            }
        } else {
            TaskExecutor.getInstance().runOnMainThread(invokeRunnable);
        }
    }

    public void enableCheckLogin(boolean checkLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(checkLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 879, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        mCheckLogin.set(checkLogin);
    }

    /**
     * Layout passed to setContentView by onCreate while mIsNeedSetContentView is true; subclasses
     * that keep that flag override this to return their own layout.
     */
    public int getLayoutResId() {
        return 0;
    }

    public boolean ismIsNeedSetContentView() {
        return mIsNeedSetContentView;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 884, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        ApiRouter apiRouter = ApiRouter.getInstance();
        // Registration comes before the login check, so onLoginResult and any subclass @ApiAction
        // methods are in ApiRegistry before the login page can be opened.
        if (!PatchProxy.proxy(new Object[]{this}, apiRouter, ApiRouter.changeQuickRedirect, false, 13077, new Class[]{Object.class}, Void.TYPE).isSupported) {
            ApiModule apiModule;
            try {
                apiModule = getClass().getAnnotation(ApiModule.class);
            } catch (Throwable e) {
                Logger.error(30, "API ROUTER: register api error", e);
                apiModule = null;
            }
            if (apiModule == null) {
                Logger.infof("API ROUTER: %s\u7c7b\u6ca1\u6709\u6dfb\u52a0ApiController\u6ce8\u89e3", getClass().getSimpleName());
            } else {
                ApiRegistry registry = ApiRegistry.getInstance();
                if (!PatchProxy.proxy(new Object[]{this, apiModule}, registry, ApiRegistry.changeQuickRedirect, false, 13100, new Class[]{Object.class, ApiModule.class}, Void.TYPE).isSupported) {
                    try {
                        // Walks from the runtime class up through its superclasses and stops at
                        // the first java., javax. or android. class, so framework methods are
                        // never scanned; getDeclaredMethods also picks up private methods.
                        for (Class<?> clazz = getClass(); clazz != null; clazz = clazz.getSuperclass()) {
                            String className = clazz.getName();
                            if (className.startsWith("java.") || className.startsWith("javax.") || className.startsWith("android.")) {
                                break;
                            }
                            for (Method method : clazz.getDeclaredMethods()) {
                                ApiAction apiAction;
                                try {
                                    apiAction = method.getAnnotation(ApiAction.class);
                                } catch (Throwable e) {
                                    Logger.error(30, "API ROUTER: register api method error", e);
                                    apiAction = null;
                                }
                                if (apiAction != null) {
                                    ApiMethod apiMethod = new ApiMethod();
                                    apiMethod.target = this;
                                    apiMethod.method = method;
                                    apiMethod.workThread = apiAction.workThread();
                                    // Each annotated method becomes a handler bound to this
                                    // instance, keyed by the class's module and controller plus
                                    // the method's action, with its workThread flag copied from
                                    // the annotation.
                                    registry.addApiMethod(ApiKeyBuilder.build(apiModule.module(), apiModule.controller(), apiAction.action()), apiMethod);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        Logger.error(30, "API ROUTER: register api method error, object:" + getClass().getCanonicalName(), e);
                    }
                }
            }
        }
        // init() runs before super.onCreate and before either flag is read, so a subclass can call
        // enableCheckLogin or setmIsNeedSetContentView there.
        init();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the token saved by onSaveInstanceState so the recreated activity sends the
            // login page the same value.
            loginToken = savedInstanceState.getString("loginToken");
        }
        if (mIsNeedSetContentView) {
            setContentView(getLayoutResId());
        }
        // With the check on, realOnCreate waits for the login answer instead of running here.
        if (mCheckLogin.get()) {
            checkLogin(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 896, new Class[]{Boolean.class}, Void.TYPE).isSupported)
                        return;
                    if (result != null && result) {
                        realOnCreate();
                        CheckLoginBaseActivity.this.initialWhenResume.set(false);
                    } else {
                        // A fresh launch opens the login page; an activity restored from saved
                        // state finishes instead.
                        if (savedInstanceState == null) {
                            jumpToLoginPage();
                        } else {
                            finish();
                        }
                    }
                }
            });
        } else {
            realOnCreate();
            initialWhenResume.set(false);
        }
    }

    public void init() { //用于初始化一些东西

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 887, new Class[0], Void.TYPE).isSupported)
            return;
        ApiRouter apiRouter = ApiRouter.getInstance();
        if (!PatchProxy.proxy(new Object[]{this}, apiRouter, ApiRouter.changeQuickRedirect, false, 13078, new Class[]{Object.class}, Void.TYPE).isSupported) {
            ApiModule apiModule = null;
            try {
                apiModule = getClass().getAnnotation(ApiModule.class);
            } catch (Throwable e) {
                Logger.error(30, "API ROUTER: unregister api error", e);
            }
            if (apiModule == null) {
                Logger.infof("API ROUTER: %s\u7c7b\u6ca1\u6709\u6dfb\u52a0ApiController\u6ce8\u89e3", getClass().getSimpleName());
            } else {
                ApiRegistry registry = ApiRegistry.getInstance();
                if (!PatchProxy.proxy(new Object[]{this, apiModule}, registry, ApiRegistry.changeQuickRedirect, false, 13101, new Class[]{Object.class, ApiModule.class}, Void.TYPE).isSupported) {
                    try {
                        for (Class<?> clazz = getClass(); clazz != null; clazz = clazz.getSuperclass()) {
                            String className = clazz.getName();
                            if (className.startsWith("java.") || className.startsWith("javax.") || className.startsWith("android.")) {
                                break;
                            }
                            for (Method method : clazz.getDeclaredMethods()) {
                                // Unlike registration, an exception while reading this annotation
                                // is not caught per method, so it ends the whole walk in the outer
                                // catch.
                                ApiAction apiAction = method.getAnnotation(ApiAction.class);
                                if (apiAction != null) {
                                    // A new ApiMethod with the same target, method and workThread
                                    // as at registration is passed to removeApiMethod under the
                                    // same key.
                                    ApiMethod apiMethod = new ApiMethod();
                                    apiMethod.target = this;
                                    apiMethod.method = method;
                                    apiMethod.workThread = apiAction.workThread();
                                    registry.removeApiMethod(ApiKeyBuilder.build(apiModule.module(), apiModule.controller(), apiAction.action()), apiMethod);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        Logger.error(30, "API ROUTER: unregister api method error", e);
                    }
                }
            }
        }
        super.onDestroy();
    }


    /**
     * Closes the activity when the recheck in onLoginResult finds no logged-in user.
     */
    public void onLoginCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 891, new Class[0], Void.TYPE).isSupported)
            return;
        finish();
        Logger.log("BUGFIXX -> onLoginCancel");
    }

    @ApiAction(workThread = false, action = "notificationLoginResult")
    @Keep
    public void onLoginResult(ApiReq req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 892, new Class[]{ApiReq.class}, Void.TYPE).isSupported)
            return;
        Logger.log("CheckLoginLog --- onLoginResult, req.getParams()=null");
        // The login page has closed: the owed setup runs if the user logged in there, otherwise the
        // login was abandoned.
        checkLogin(result -> {
            if (result != null && result) {
                onLoginSuccess();
            } else {
                onLoginCancel();
            }
        });
    }

    /**
     * 页面可见时立即执行 realOnNewIntent 或 realOnCreate，否则在 onStart 时重新检查登录
     */
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 890, new Class[0], Void.TYPE).isSupported)
            return;
        // When started, setup runs now, with realOnNewIntent if a new intent caused the login and
        // realOnCreate otherwise. When stopped, initialWhenResume defers it to the next onStart,
        // which checks login first.
        if (isShown.get()) {
            if (isNewIntent) {
                realOnNewIntent();
                isNewIntent = false;
            } else {
                realOnCreate();
            }
            initialWhenResume.set(false);
        } else {
            initialWhenResume.set(true);
        }
        Logger.log("BUGFIXX -> onLoginSuccess");
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 880, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        super.onNewIntent(intent);
        setIntent(intent);
        if (mCheckLogin.get()) {
            checkLogin(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 894, new Class[]{Boolean.class}, Void.TYPE).isSupported)
                        return;
                    if (result != null && result) {
                        realOnNewIntent();
                        CheckLoginBaseActivity.this.initialWhenResume.set(false);
                    } else {
                        // Remembered so the setup that runs after a later login success handles
                        // the new intent instead of repeating realOnCreate.
                        isNewIntent = true;
                        jumpToLoginPage();
                    }
                }
            });
        } else {
            realOnNewIntent();
            initialWhenResume.set(false);
        }
    }

    /**
     * 供子类覆写，处理新的 Intent
     */
    public void realOnNewIntent() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 883, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onSaveInstanceState(outState);
        // Saves the token, which is null if it was never generated, so onCreate can restore it.
        outState.putString("loginToken", loginToken);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 885, new Class[0], Void.TYPE).isSupported)
            return;
        super.onStart();
        isShown.set(true);
        // Only true after a login success arrived while stopped; if this check fails the flag
        // stays set, so the next onStart tries again.
        if (mCheckLogin.get() && initialWhenResume.get()) {
            checkLogin(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 898, new Class[]{Boolean.class}, Void.TYPE).isSupported)
                        return;
                    if (result != null && result) {
                        if (isNewIntent) {
                            realOnNewIntent();
                            isNewIntent = false;
                        } else {
                            realOnCreate();
                        }
                        CheckLoginBaseActivity.this.initialWhenResume.set(false);
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 886, new Class[0], Void.TYPE).isSupported)
            return;
        super.onStop();
        // Cleared so that a login success arriving while stopped is deferred to onStart.
        isShown.set(false);
    }

    /**
     * Subclasses override this for their real setup; the base version only clears
     * initialWhenResume.
     */
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 888, new Class[0], Void.TYPE).isSupported)
            return;
        initialWhenResume.set(false);
    }

    public void setmIsNeedSetContentView(boolean mIsNeedSetContentView) {
        this.mIsNeedSetContentView = mIsNeedSetContentView;
    }

}
