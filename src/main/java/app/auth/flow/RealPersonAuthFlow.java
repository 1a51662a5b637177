/*
 * Runs one identity check for a host activity. start stores the request data, then opens a privacy
 * page unless agreement is "0"; onActivityResult turns the page's answer into requestSign or a
 * 41000 failure. requestSign posts the stored fields through UserAuthApi, and a non-null sign
 * leads to a camera permission request handled by FaceVerifyPermissionCallback; transport errors
 * and server failures show a toast and report 21100 or 21200. Busy state and cancellation come
 * from the activity, so requests need it set. Every method with a body first offers its call to
 * PatchProxy and returns early when a patch handles it.
 */
package app.auth.flow;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo;
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo;
import com.ralsavex.module.takephoto.vo.UserAuthSignVo;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.auth.api.UserAuthApi;
import app.network.call.NetworkCall;
import app.network.call.NetworkClientHolder;
import app.device.info.EventReporter;
import app.permission.request.PermissionHelper;
import app.permission.request.PermissionItem;
import app.permission.request.PermissionRequest2;
import app.privacy.permission.config.PermissionDetails;
import app.permission.scene.PermissionDescriptionBuilder;

import face.verify.sdk.core.auth.model.result.AuthLoginResult;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;
import foundation.cancel.Cancellable;
import app.router.RouteBusFactory;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;

/**
 * 个人信息验证 流程组件
 * 主要功能：
 *  1、展示隐私协议
 *  2、点击同意
 *  3、请求后端获取用户认证签名
 */
public class RealPersonAuthFlow {
    /**
     * Redirect read by the PatchProxy checks in this class and by SignRecognitionCallback; the
     * anonymous sign callback keeps a separate field of its own for its outer checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request fields set by start. requestSign sends all of them in the sign form, and
     * SignRecognitionCallback reuses sourceCode, strategyId, authType and zljToken in the callback
     * form.
     */
    public String sourceCode;
    public String strategyId;
    public String name;
    public String cardId;
    public String authType;
    public String zljToken;
    /**
     * Built once per flow from the shared client when the instance is created.
     */
    public UserAuthApi api = NetworkClientHolder.client.create(UserAuthApi.class);
    /**
     * Host activity; while it is null, requestSign returns at once, getCancellable returns null
     * and setBusy does nothing.
     */
    public BaseActivity activity;
    public Fragment fragment;
    /**
     * Sent with the privacy page jump and compared in onActivityResult, so answers meant for other
     * requests are ignored.
     */
    public int requestCode;
    /**
     * Receives every failure raised here; may be null, and each failure path checks it before
     * calling.
     */
    public ResultListener listener;
    public String sceneId;

    public final Cancellable getCancellable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10354, new Class[0], Cancellable.class);
        if (result.isSupported) {
            return (Cancellable) result.result;
        }
        // Without an activity, callers get null and treat it as not cancelled, so their request
        // still goes out.
        if (this.activity != null) {
            return this.activity.getCancellable();
        }
        return null;
    }

    public final void setBusy(boolean busy) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(busy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10356, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Busy state lives on the activity; with no activity the call is silently dropped.
        if (this.activity != null) {
            this.activity.setOnBusy(busy);
        }
    }


    public void start(String sEXTRA_SOURCE_CODE, String sEXTRA_STRATEGY_ID, String sEXTRA_NAME, String sEXTRA_CARD_ID, String sEXTRA_AUTH_TYPE, String sEXTRA_ZLJ_TOKEN, String agreement, int requestCode, String sceneId, BaseActivity activity, Fragment fragment, ResultListener listener) {
        if (PatchProxy.proxy(new Object[]{sEXTRA_SOURCE_CODE, sEXTRA_STRATEGY_ID, sEXTRA_NAME, sEXTRA_CARD_ID, sEXTRA_AUTH_TYPE, sEXTRA_ZLJ_TOKEN, agreement, Integer.valueOf(requestCode), sceneId, activity, fragment, listener}, this, changeQuickRedirect, false, 10347, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, BaseActivity.class, Fragment.class, ResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // All arguments except agreement are stored before branching, because requestSign,
        // onActivityResult and the recognition callbacks read them from these fields later.
        this.sourceCode = sEXTRA_SOURCE_CODE;
        this.strategyId = sEXTRA_STRATEGY_ID;
        this.name = sEXTRA_NAME;
        this.cardId = sEXTRA_CARD_ID;
        this.authType = sEXTRA_AUTH_TYPE;
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
        this.sceneId = sceneId;
        this.zljToken = sEXTRA_ZLJ_TOKEN;
        this.requestCode = requestCode;
        // Only the exact string "0" skips the privacy page; null, empty or any other value, such
        // as "1", opens the page first.
        if (!"0".equals(agreement)) {
            // The nested check lets a patch replace the page jump. The jump also needs an
            // activity; if it is null nothing happens and the listener is not told.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10349, new Class[0], Void.TYPE).isSupported && this.activity != null) {
                // The route fields select the privacy page; requestCode travels with it so that
                // onActivityResult can match the answer.
                RouteBus jump = RouteBusFactory.create();
                jump.tradeLine = "core";
                jump.pageType = "realPersonAuthPrivacy";
                jump.action = "jump";
                jump.requestCode = this.requestCode;
                jump.navigate(this.fragment);
            }
        } else {
            // Agreement already accepted, so the flow goes straight to the sign request.
            requestSign();
        }
    }

    public final void requestSign() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10350, new Class[0], Void.TYPE).isSupported || this.activity == null) {
            return;
        }
        // Busy is raised before the request and cleared again in onSuccess, onError and onFail.
        setBusy(true);
        // Callback for the sign request; each of its three outcomes clears busy before doing
        // anything else.
        ZZCallback callback = new ZZCallback() {
            public static ChangeQuickRedirect changeQuickRedirect = null;

            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10365, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Expects the body to be a UserAuthSignVo; any other type fails the cast with
                // ClassCastException, while null passes through.
                UserAuthSignVo localSignVo = (UserAuthSignVo) o;
                // Each nested proxy check lets a patch take over one further step; with none
                // installed, busy is cleared and a non-null sign moves on to the permission
                // request.
                if (!PatchProxy.proxy(new Object[]{localSignVo}, this, changeQuickRedirect, false, 10362, new Class[]{UserAuthSignVo.class}, Void.TYPE).isSupported) {
                    setBusyOf(RealPersonAuthFlow.this, false);
                    final RealPersonAuthFlow realPersonAuthFlow = RealPersonAuthFlow.this;
                    if (!PatchProxy.proxy(new Object[]{realPersonAuthFlow, localSignVo}, null, RealPersonAuthFlow.changeQuickRedirect, true, 10358, new Class[]{RealPersonAuthFlow.class, UserAuthSignVo.class}, Void.TYPE).isSupported) {
                        // A null sign ends the flow here: busy is already cleared, but no
                        // permission is asked for and the listener is not called.
                        if (!PatchProxy.proxy(new Object[]{localSignVo}, realPersonAuthFlow, RealPersonAuthFlow.changeQuickRedirect, false, 10351, new Class[]{UserAuthSignVo.class}, Void.TYPE).isSupported && localSignVo != null) {
                            // Asks only for the camera, under the face-verify usage scene, with a
                            // description built from the face-verify title key;
                            // FaceVerifyPermissionCallback is handed both this flow and the sign.
                            PermissionHelper.INSTANCE.requestPermissions(realPersonAuthFlow.activity, PermissionRequest2.obtain()
                                    .setUsageScene(PermissionDetails.PermissionGroup.FACE_VERIFY)
                                    .addPermission(new PermissionItem("android.permission.CAMERA", PermissionDescriptionBuilder.generateDescription(PermissionDetails.PermissionSceneConfig.PermissionTextKeys.FACE_VERIFY_TITLE, "实人认证"))), new FaceVerifyPermissionCallback(realPersonAuthFlow, localSignVo));
                        }
                    }
                }
            }


            public void onError(Throwable error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10364, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                setBusyOf(RealPersonAuthFlow.this, false);
                // A transport failure shows a fixed network-error toast and reports code 21100
                // with that same text as the reason.
                ToastBuilder.make("网络错误", ToastStyle.ERROR).show();
                if (RealPersonAuthFlow.this.listener != null) {
                    AuthLoginResult authLoginResult = new AuthLoginResult();
                    authLoginResult.code = "21100";
                    authLoginResult.reason = "网络错误";
                    RealPersonAuthFlow.this.listener.onAuthFailed(authLoginResult, null, null);
                }
            }

            public void onFail(int reqType, String errMsg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(reqType), errMsg}, this, changeQuickRedirect, false, 10363, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                setBusyOf(RealPersonAuthFlow.this, false);
                // A null or empty server message falls back to a generic retry text. For example,
                // errMsg "" shows the fallback, while errMsg "busy" is shown as is and also
                // becomes the reason.
                String shownMsg = (errMsg == null || errMsg.isEmpty()) ? "服务端错误，请稍后重试" : errMsg;
                ToastBuilder.make(shownMsg, ToastStyle.FAILURE).show();
                if (RealPersonAuthFlow.this.listener != null) {
                    AuthLoginResult authLoginResult = new AuthLoginResult();
                    // Server-side failures use code 21200, which differs from the 21100 sent by
                    // onError.
                    authLoginResult.code = "21200";
                    authLoginResult.reason = shownMsg;
                    RealPersonAuthFlow.this.listener.onAuthFailed(authLoginResult, null, null);
                }
            }
        };
        // Sends the six stored request fields, with the endpoint passed per call as every
        // UserAuthApi method expects.
        NetworkCall<UserAuthSignVo> call = this.api.fetchAuthSign("https://app.example/transfer/getsdkuserauthsign", this.sourceCode, this.strategyId, this.name, this.cardId, this.authType, this.zljToken);
        Cancellable cancellable = this.activity.getCancellable();
        // If the activity's cancellable is already cancelled, the call is cancelled unsent, no
        // callback runs and the event below is not reported.
        if (cancellable != null && cancellable.isCancelled()) {
            call.cancel();
            return;
        } else {
            call.enqueue(callback);
        }
        // Reached only when the request was queued.
        EventReporter.INSTANCE.maskAndReport("C03_03", "");
    }

    /**
     * Static bridge that lets the anonymous callback and SignRecognitionCallback toggle busy; it
     * needs a non-null flow, since it calls setBusy on it directly.
     */
    public static void setBusyOf(RealPersonAuthFlow realPersonAuthFlow, boolean b) {
        if (PatchProxy.proxy(new Object[]{realPersonAuthFlow, Byte.valueOf(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10357, new Class[]{RealPersonAuthFlow.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        realPersonAuthFlow.setBusy(b);
    }


    /**
     * 阅读并完成隐私ActivityResult回调
     */
    public void onActivityResult(int reqCode, int resultCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(reqCode), Integer.valueOf(resultCode)}, this, changeQuickRedirect, false, 10348, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Answers for other request codes are ignored, so the host can forward every result here.
        if (this.requestCode != reqCode) {
            return;
        }
        // -1 and 0 are Android's RESULT_OK and RESULT_CANCELED; any other result code is dropped
        // with no callback.
        if (resultCode == -1) {
            requestSign();
        } else if (resultCode == 0 && this.listener != null) {
            // Declining the privacy page reports code 41000 and shows no toast.
            AuthLoginResult authLoginResult = new AuthLoginResult();
            authLoginResult.code = "41000";
            authLoginResult.reason = "用户拒绝个人信息协议。";
            this.listener.onAuthFailed(authLoginResult, null, null);
        }
    }


    /**
     * Outcome callbacks for the flow; every failure raised in this class passes null for both the
     * error toast VO and the agreement number.
     */
    public interface ResultListener {
        void onAuthFailed(AuthLoginResult authLoginResult, UserAuthErrorToastVo userAuthErrorToastVo, String agreementNo);

        void onAuthCallback(AuthRecognitionResult authRecognitionResult, UserAuthCallbackVo userAuthCallbackVo, String agreementNo);
    }
}
