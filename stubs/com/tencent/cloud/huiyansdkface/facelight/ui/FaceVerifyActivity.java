// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.tencent.cloud.huiyansdkface.facelight.ui.base.StatusBarActivity;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;
import com.tencent.kyc.toolkit.IWbcfLoggerListener;

import app.face.detect.AuthContext;
import face.auth.guide.PermissionCallback;
import face.auth.guide.WbcfLoggerBridge;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;

/**
 * Face check page. It asks for the camera; with the camera granted the engine's detection session
 * runs, then it shows the detection page, whose stand-in check passes with the sign the run was
 * started with.
 */
public class FaceVerifyActivity extends StatusBarActivity {
    private static final int REQUEST_CAMERA = 1024;
    public Dialog c;
    public IWbcfLoggerListener logger;
    /** The detection page, once the camera is granted. */
    public a page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = new WbcfLoggerBridge(this);
        TextView text = new TextView(this);
        text.setText("请正对屏幕");
        setContentView(text);
        g(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            app.face.detect.FaceDetectSession.start(this::detect);
            return;
        }
        boolean showRationale = shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA);
        PermissionCallback callback = new PermissionCallback(this, showRationale, permissions, grantResults);
        c = new AlertDialog.Builder(this)
                .setMessage("刷脸需要使用相机权限")
                .setNegativeButton("取消", (d, w) -> callback.a())
                .setPositiveButton("去开启", (d, w) -> callback.b())
                .create();
        c.show();
    }

    private void detect() {
        logger.logI("FaceVerifyActivity", "camera granted, face check starts");
        AuthContext context = AuthContext.current;
        if (context == null) {
            finish();
            return;
        }
        page = new a(this, context);
        page.start();
    }

    /** The user refused the camera: the run ends with code 41002. */
    public void h(String[] permissions, int[] grantResults) {
        AuthContext context = AuthContext.current;
        if (context != null) {
            AuthRecognitionResult result = new AuthRecognitionResult();
            result.success = false;
            AuthLoginResult error = new AuthLoginResult();
            error.domain = "WBFaceErrorDomainNativeProcess";
            error.code = "41002";
            error.desc = "权限异常，未获取权限";
            error.reason = "用户未授予相机权限";
            result.loginResult = error;
            context.finish(result);
        }
        finish();
    }

    /** Opens the app's settings page for the camera permission. */
    public static void d(FaceVerifyActivity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.h(new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        }
    }

    /** Asks for the camera (again). */
    public static void g(FaceVerifyActivity activity) {
        activity.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }
}
