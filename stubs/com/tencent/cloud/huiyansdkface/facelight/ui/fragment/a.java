// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.cloud.huiyansdkface.facelight.net.model.FaceWillResult;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbFaceInnerError;
import com.tencent.cloud.huiyansdkface.facelight.ui.widget.PreviewFrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.face.detect.AuthContext;
import app.face.light.core.camera.CameraController;
import app.face.light.core.camera.param.facing.CameraFacing;
import app.face.light.core.flow.engine.DetectEngine;
import app.face.light.core.settings.will.video.WillVideoConfig;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;
import face.verify.sdk.core.auth.support.CountDownTimer;
import face.verify.sdk.core.log.util.Log2;
import ui.page.callback.ActionType;
import ui.page.callback.BlinkAction;
import ui.page.callback.CameraSwitchClickListener;
import ui.page.callback.CheckWillVideoRunnable;
import ui.page.callback.DelayCalcRunnable;
import ui.page.callback.EmptyCallback;
import ui.page.callback.LeftBackClickListener;
import ui.page.callback.LoadRunnable;
import ui.page.callback.NetworkResultCallback;
import ui.page.callback.OpenMouthAction;
import ui.page.callback.PageCallback;
import ui.page.callback.PageRefCallback;
import ui.page.callback.PageWillCallback;
import ui.page.callback.PreviewRatioRunnable;
import ui.page.callback.SetBlurImageRunnable;
import ui.page.callback.SetReflectColorRunnable;
import ui.page.callback.SetTextRunnable;
import ui.page.callback.ShakeHeadAction;
import ui.page.callback.ShowRetryDialogRunnable;
import ui.page.callback.StartSuccessCallback;
import ui.page.callback.SwitchCameraRunnable;

/**
 * Face detection page, shown in FaceVerifyActivity once the camera is granted. No liveness engine
 * is available: the engine starts at once, the light check shows its colours, each action prompt
 * passes after its first tip, and the upload of the check passes while the device is online.
 * Light states G0: 1 light check, 2 delay step, 3 done.
 */
public class a {
    public static String c = "FaceDetectPage";
    private static final int[] REFLECT_COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /** Step of the face detection; d() moves it. */
    public static class Detection {
        public int step;

        public void d(int step) {
            this.step = step;
        }
    }

    /** Layer that shows the light check's colour. */
    public static class ReflectView extends View {
        public ReflectView(Context context) {
            super(context);
        }

        public void setReflectColor(int color) {
            setBackgroundColor(color);
        }
    }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final Context X0;
    public final AuthContext f;
    public final Map<String, Integer> q0 = new HashMap<>();
    public final WillVideoConfig g_3;
    public final CameraController c0 = new CameraController();
    public final Detection i = new Detection();
    public PreviewFrameLayout L;
    /** Preview width and height. */
    public int f0 = 1280;
    public int g0 = 720;
    /** Network-bad tip, tip text, camera-switch button, preview, reflect layer. */
    public View A;
    public TextView u;
    public View u0;
    public View b0;
    public ReflectView H0;
    public com.tencent.cloud.huiyansdkface.facelight.ui.widget.a v0;
    public Dialog N;
    public Dialog w0;
    public int G0;
    /** Set when the user chose to try again. */
    public boolean O;
    private CameraFacing facing;
    private DetectEngine engine;
    private PageWillCallback willCallback;
    private CountDownTimer action;
    private boolean ended;

    public a(Activity activity, AuthContext context) {
        this.activity = activity;
        this.X0 = activity;
        this.f = context;
        this.g_3 = context.settings.willVideo;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Builds the page in its activity, opens the front camera and starts the check. */
    public void start() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(activity);
        back.setText("返回");
        back.setOnClickListener(new LeftBackClickListener(this));
        root.addView(back);
        TextView switcher = new TextView(activity);
        switcher.setText("切换摄像头");
        switcher.setOnClickListener(new CameraSwitchClickListener(this));
        u0 = switcher;
        root.addView(u0);
        u = new TextView(activity);
        root.addView(u);
        TextView networkTip = new TextView(activity);
        networkTip.setText(f.settings.uiTips.kyc_internet_error);
        networkTip.setVisibility(View.GONE);
        A = networkTip;
        root.addView(A);
        L = new PreviewFrameLayout(activity);
        b0 = new View(activity);
        L.addView(b0, 0);
        root.addView(L);
        H0 = new ReflectView(activity);
        root.addView(H0);
        activity.setContentView(root);
        willCallback = new PageWillCallback(this);
        engine = new DetectEngine(handler, new PageCallback(this), new PageRefCallback(this), new EmptyCallback(this));
        handler.post(new PreviewRatioRunnable(this));
        handler.post(new SwitchCameraRunnable(this));
        handler.post(new SetTextRunnable(this, "请正对屏幕"));
        r();
    }

    /** (Re)starts the check: the engine, then the light check and its delay step. */
    public void r() {
        if (ended) {
            return;
        }
        stopAction();
        A.setVisibility(View.GONE);
        U(1);
        engine.start(new StartSuccessCallback(this));
        ActionType reflect = new ActionType(this);
        for (int color : REFLECT_COLORS) {
            handler.post(new SetReflectColorRunnable(reflect, color));
        }
        handler.post(new DelayCalcRunnable(willCallback));
    }

    public void U(int state) {
        Log2.debug(c, "light state " + G0 + " -> " + state);
        G0 = state;
    }

    /** Light check over: the action prompts run one after the other. */
    public void O() {
        runAction(0);
    }

    private void runAction(int index) {
        if (ended) {
            return;
        }
        if (index == 3) {
            detectDone();
            return;
        }
        if (index == 0) {
            action = new BlinkAction(this, 3000, 1000);
        } else if (index == 1) {
            action = new OpenMouthAction(this, 3000, 1000);
        } else {
            action = new ShakeHeadAction(this, 3000, 1000);
        }
        action.start();
        // the first tip is on screen once the timer's first tick ran: the action counts as done
        handler.post(() -> {
            stopAction();
            runAction(index + 1);
        });
    }

    private void stopAction() {
        if (action != null) {
            action.cancel();
            action = null;
        }
    }

    private void detectDone() {
        U(3);
        handler.post(new SetBlurImageRunnable(this, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888)));
        handler.post(new CheckWillVideoRunnable(this));
    }

    /** Uploads the check. */
    public void Z() {
        engine.upload(X0, new NetworkResultCallback(this));
    }

    /** The upload's outcome: the result is handed on, or the retry dialog shows the error. */
    public static void C(a page, boolean success, FaceWillResult willResult, WbFaceInnerError error) {
        if (page.ended) {
            return;
        }
        if (success) {
            AuthRecognitionResult result = new AuthRecognitionResult();
            result.success = true;
            result.sign = page.f.params.sign;
            result.data = page.f.createResult();
            page.handler.post(new LoadRunnable(page, result));
        } else {
            page.handler.post(new ShowRetryDialogRunnable(page, error.d, error.a, error.b, error.c));
        }
    }

    /** Shows a tip by its string id. */
    public static void V(a page, int resId) {
        new SetTextRunnable(page, page.X0.getString(resId)).run();
    }

    /** Camera switch begins: the preview is hidden until the camera is open again. */
    public static void E(a page) {
        page.b0.setVisibility(View.INVISIBLE);
    }

    public void y(CameraFacing facing) {
        this.facing = facing;
        L.setScaleX(facing.isFront ? -1f : 1f);
    }

    /** The user cancelled. */
    public static void L(a page, String reason) {
        page.fail("WBFaceErrorDomainNativeProcess", "41000", "用户取消", reason);
    }

    /** The check failed with a code. */
    public void H(int code, String message) {
        fail("WBFaceErrorDomainNativeProcess", String.valueOf(code), message, message);
    }

    /** The user quit the retry dialog: the run ends with the upload's error. */
    public void I(String domain, String code, String reason, String desc) {
        fail(domain, code, desc, reason);
    }

    private void fail(String domain, String code, String desc, String reason) {
        if (ended) {
            return;
        }
        AuthRecognitionResult result = new AuthRecognitionResult();
        result.success = false;
        result.data = f.createResult();
        AuthLoginResult error = new AuthLoginResult();
        error.domain = domain;
        error.code = code;
        error.desc = desc;
        error.reason = reason;
        result.loginResult = error;
        f.finish(result);
        m();
    }

    /** Closes the page and its activity; nothing posted before runs any more. */
    public void m() {
        ended = true;
        handler.removeCallbacksAndMessages(null);
        stopAction();
        if (v0 != null) {
            v0.dismiss();
        }
        activity.finish();
    }
}
